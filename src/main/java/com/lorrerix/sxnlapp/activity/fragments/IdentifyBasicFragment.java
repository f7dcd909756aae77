/*
 * A host activity is set through one of the two setters before the fragment is shown. The first
 * onCreateView inflates the view and then runs initView, which reads the host's flags, sets up one
 * horizontal picture strip per shown picture type and adds each of those types to the host's
 * upload list. Tapping a row asks the host to show its popup for that type, and the host then
 * returns a picture through setImageViewPic. The bank spinners must be filled by initBankData or
 * initCompanyBankData before initUserData or initCompanyData can preselect a saved bank. Each bank
 * choice is written back into the host's bankName or companyBankName field.
 */
package com.lorrerix.sxnlapp.activity.fragments;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSONArray;
import com.lorrerix.sxnlapp.R;
import com.lorrerix.sxnlapp.activity.IdentifyActivity;
import com.lorrerix.sxnlapp.activity.IdentifyTabActivity;
import com.lorrerix.sxnlapp.activity.adapters.ApplyPicsAdapter;
import com.lorrerix.sxnlapp.beans.ApplyPicsBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Required part of an application: name, ID number and bank for a person, the corporate account
 * for a company, and the pictures that must be uploaded before submitting. The host is set
 * through the setters before the view is created; its isPersonal flag picks the layout, and the
 * picture types of the shown rows are added to its shouldUpLoadPicList.
 */
public class IdentifyBasicFragment extends Fragment {

    /**
     * Shown first in each bank list; picking it leaves the bank unchosen.
     */
    static final String BANK_HINT = "请选择银行";

    @BindView(R.id.ly_apply_personal)
    LinearLayout lyPersonal;
    @BindView(R.id.ly_apply_company)
    LinearLayout lyCompany;
    @BindView(R.id.et_true_name)
    public EditText etTrueName;
    @BindView(R.id.et_id_number)
    public EditText etIDNumber;
    @BindView(R.id.et_bank_number)
    public EditText etBankNumber;
    @BindView(R.id.sp_bank)
    Spinner spBank;
    @BindView(R.id.et_company_bank_number)
    public EditText etCompanyBankNum;
    @BindView(R.id.sp_cpmpany_bank)
    Spinner spCompanyBank;
    @BindView(R.id.ly_id_card)
    RelativeLayout lyIdCard;
    @BindView(R.id.ly_proves)
    RelativeLayout lyProves;
    @BindView(R.id.ly_business_license)
    RelativeLayout lyLicense;
    @BindView(R.id.ly_charger_id)
    RelativeLayout lyChargerId;
    @BindView(R.id.ly_charger_credit)
    RelativeLayout lyChargerCredit;
    @BindView(R.id.ly_land_protocol)
    RelativeLayout lyLandProtocol;
    @BindView(R.id.ly_shareholder)
    RelativeLayout lyShareholder;
    @BindView(R.id.ly_company_credit)
    RelativeLayout lyCompanyCredit;
    @BindView(R.id.ly_journal_account)
    RelativeLayout lyJournalAccount;
    @BindView(R.id.recycle_id_card_pics)
    RecyclerView recyclerIDCards;
    @BindView(R.id.recycle_proves)
    RecyclerView recyclerProves;
    @BindView(R.id.recycle_business_license)
    RecyclerView recycleBsnLin;
    @BindView(R.id.recycle_charger_id)
    RecyclerView recycleCharger;
    @BindView(R.id.recycle_charger_credit)
    RecyclerView recycleChargerCredit;
    @BindView(R.id.recycle_land_protocol)
    RecyclerView recycleLandProtocol;
    @BindView(R.id.recycle_shareholder)
    RecyclerView recycleShareholder;
    @BindView(R.id.recycle_company_credit)
    RecyclerView recycleCompanyCredit;
    @BindView(R.id.recycle_journal_account)
    RecyclerView recycleJournalAccount;
    Unbinder unbinder;
    /**
     * Set from getActivity only when the view is first created, and then used by every adapter
     * this fragment builds.
     */
    private Context context;
    /**
     * The cached root view, kept so that later onCreateView calls return it instead of inflating
     * again.
     */
    private View view;

    /**
     * Pictures and their adapters by picture type; only the shown layout's types are present.
     */
    SparseArray<List<ApplyPicsBean>> picLists = new SparseArray<>();
    /**
     * Uses the same keys as picLists, and both maps are filled together in initRecycle.
     */
    SparseArray<ApplyPicsAdapter> picAdapters = new SparseArray<>();
    /**
     * Only one host is expected. Wherever both are checked, tabActivity is used whenever it is
     * set.
     */
    IdentifyTabActivity tabActivity;
    IdentifyActivity identifyActivity;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Like IdentifyOtherFragment, the view is made once and reused afterwards, and bound again
        // each time, since onDetach clears the binding.
        if (this.view != null) {
            // A reused view may still be attached to its old container. It must be detached first,
            // because a View can have only one parent and adding it again would throw.
            ViewGroup parent = (ViewGroup) this.view.getParent();
            if (parent != null) {
                parent.removeView(this.view);
            }
            unbinder = ButterKnife.bind(this, this.view);
            return this.view;
        }
        this.view = inflater.inflate(R.layout.fragment_identify_basic, container, false);
        unbinder = ButterKnife.bind(this, view);
        context = getActivity();
        // Runs only on first creation, so each shown type is added to the host's upload list once
        // per view.
        initView();
        return view;
    }

    /**
     * "0" shows the personal rows (types 1 and 2), anything else the company rows (4 to 10).
     */
    void initView() {
        // For example, "0" makes personal true and sets up types 1 and 2, while "1" or any other
        // value sets up types 4 to 10.
        boolean personal = isPersonal().equals("0");
        lyPersonal.setVisibility(personal ? View.VISIBLE : View.GONE);
        lyCompany.setVisibility(personal ? View.GONE : View.VISIBLE);
        if (personal) {
            initRecycle(1, recyclerIDCards);
            initRecycle(2, recyclerProves);
        } else {
            initRecycle(4, recycleBsnLin);
            initRecycle(5, recycleCharger);
            initRecycle(6, recycleChargerCredit);
            initRecycle(7, recycleLandProtocol);
            initRecycle(8, recycleShareholder);
            initRecycle(9, recycleCompanyCredit);
            initRecycle(10, recycleJournalAccount);
        }
        // 已经认证的不能再添加或删除图片
        if (isIdentify().equals("1")) {
            // Hiding the rows also removes the only click targets of onViewClicked, so no popup
            // can be opened for adding pictures.
            hideAddPicButton(personal);
        }
    }

    void initRecycle(int type, RecyclerView recyclerView) {
        // This list is shared by picLists and the adapter. Beans added through setImageViewPic
        // show up in the strip, and beans deleted in the strip leave picLists.
        List<ApplyPicsBean> list = new ArrayList<>();
        ApplyPicsAdapter adapter = new ApplyPicsAdapter(context, list);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
        if (isIdentify().equals("1")) {
            adapter.setHideDelButton(true);
        }
        picLists.put(type, list);
        picAdapters.put(type, adapter);
        // Adds the type to a list that belongs to the host, not to this fragment.
        shouldUpLoadPicList().add(type);
    }

    void hideAddPicButton(boolean personal) {
        // These are the same rows, in the same personal or company split, as the strips set up in
        // initView.
        View[] rows = personal ? new View[]{lyIdCard, lyProves}
                : new View[]{lyLicense, lyChargerId, lyChargerCredit, lyLandProtocol, lyShareholder, lyCompanyCredit, lyJournalAccount};
        for (View row : rows) {
            row.setVisibility(View.GONE);
        }
    }

    /**
     * The codes passed on are the picture types of getUploadPicStr.
     */
    @OnClick({R.id.ly_id_card, R.id.ly_proves, R.id.ly_business_license, R.id.ly_charger_id, R.id.ly_charger_credit,
            R.id.ly_land_protocol, R.id.ly_shareholder, R.id.ly_company_credit, R.id.ly_journal_account})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ly_id_card:
                judgeClickEvent(1);
                break;
            case R.id.ly_proves:
                judgeClickEvent(2);
                break;
            case R.id.ly_business_license:
                judgeClickEvent(4);
                break;
            case R.id.ly_charger_id:
                judgeClickEvent(5);
                break;
            case R.id.ly_charger_credit:
                judgeClickEvent(6);
                break;
            case R.id.ly_land_protocol:
                judgeClickEvent(7);
                break;
            case R.id.ly_shareholder:
                judgeClickEvent(8);
                break;
            case R.id.ly_company_credit:
                judgeClickEvent(9);
                break;
            case R.id.ly_journal_account:
                judgeClickEvent(10);
                break;
            default:
                break;
        }
    }

    void judgeClickEvent(int type) {
        // Does nothing when neither host has been set.
        if (tabActivity != null)
            tabActivity.showPopueWindow(type);
        else if (identifyActivity != null)
            identifyActivity.showPopueWindow(type);
    }

    public void setTabActivity(IdentifyTabActivity activity) {
        tabActivity = activity;
    }

    public void setIdentifyActivity(IdentifyActivity activity) {
        identifyActivity = activity;
    }

    /**
     * Needs one host set. If tabActivity is null, identifyActivity is read, so both being null
     * fails here. The same holds for the two methods below.
     */
    String isPersonal() {
        return tabActivity != null ? tabActivity.isPersonal : identifyActivity.isPersonal;
    }

    String isIdentify() {
        return tabActivity != null ? tabActivity.isIdentify : identifyActivity.isIdentify;
    }

    List<Integer> shouldUpLoadPicList() {
        return tabActivity != null ? tabActivity.shouldUpLoadPicList : identifyActivity.shouldUpLoadPicList;
    }

    /**
     * Hands the chosen bank to the host; "" while the hint is chosen.
     */
    void setBankName(boolean company, String name) {
        // With no host set, the name is dropped.
        if (tabActivity != null) {
            if (company) tabActivity.companyBankName = name;
            else tabActivity.bankName = name;
        } else if (identifyActivity != null) {
            if (company) identifyActivity.companyBankName = name;
            else identifyActivity.bankName = name;
        }
    }

    /**
     * Types other than the shown rows' are ignored.
     */
    public void setImageViewPic(int type, Bitmap bitmap, String id) {
        ApplyPicsAdapter adapter = picAdapters.get(type);
        if (adapter != null) {
            ApplyPicsBean bean = new ApplyPicsBean();
            bean.setPic(bitmap);
            bean.setId(id);
            // This list is never null here, because initRecycle always puts a list and an adapter
            // under the same type.
            picLists.get(type).add(bean);
            // Rebinds every thumbnail in the strip, not only the new one.
            adapter.notifyDataSetChanged();
        }
    }

    public void initBankData(JSONArray bankList) {
        initBank(spBank, bankList, false);
    }

    public void initCompanyBankData(JSONArray bankList) {
        initBank(spCompanyBank, bankList, true);
    }

    void initBank(final Spinner spinner, JSONArray bankList, final boolean company) {
        // The hint sits at position 0, so the bank at index i of bankList ends up at position i +
        // 1. For example, three banks give four entries, and picking position 2 sends bankList's
        // index 1.
        final List<String> banks = new ArrayList<>();
        banks.add(BANK_HINT);
        for (int i = 0; i < bankList.size(); i++) {
            banks.add(bankList.getString(i));
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item, banks);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // Setting a new adapter resets the spinner to position 0, the hint, so the host's bank
        // name is set to "" once the listener reports that choice.
        spinner.setAdapter(adapter);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                setBankName(company, position == 0 ? "" : banks.get(position));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                setBankName(company, "");
            }
        });
    }

    public void initUserData(String trueName, String idCard, String bankName, String cardNo) {
        etTrueName.setText(trueName);
        etIDNumber.setText(idCard);
        etBankNumber.setText(cardNo);
        // This depends on initBankData having run first, because selectBank needs the spinner's
        // adapter to find the bank.
        selectBank(spBank, bankName, false);
    }

    public void initCompanyData(String bankName, String cardNo) {
        etCompanyBankNum.setText(cardNo);
        selectBank(spCompanyBank, bankName, true);
    }

    /**
     * A saved bank missing from the list, or no list at all, leaves the choice as it is.
     */
    void selectBank(Spinner spinner, String bankName, boolean company) {
        @SuppressWarnings("unchecked")
        ArrayAdapter<String> adapter = (ArrayAdapter<String>) spinner.getAdapter();
        // getPosition returns -1 when the bank is not in the list. Requiring more than 0 also
        // skips a saved name that equals the hint. For example, a bank at position 3 gives
        // setSelection(3).
        int position = adapter == null || bankName == null ? -1 : adapter.getPosition(bankName);
        if (position > 0) {
            spinner.setSelection(position);
            // The name is written to the host at once, not left to the selection listener, which
            // runs only when the spinner next reports its selection.
            setBankName(company, bankName);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        unbinder.unbind();
    }
}
