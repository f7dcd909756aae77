/*
 * Shows picture sections in one of two modes, personal or company, chosen in initView from the
 * isPersonal value of whichever host activity was set beforehand. A tap on an add row sends a type
 * code (3, 11, 12 or 13) to the host's showPopueWindow. The host is expected to pass a bitmap and
 * id back through setImageViewPic with the same code, and showPics then appends it to the matching
 * list and refreshes the adapter. When an IdentifyActivity host reports isIdentify "1", the add
 * rows and the delete buttons are hidden. The inflated view, the lists and the adapters outlive
 * onDetach, and only the ButterKnife binding is dropped and made again.
 */
package com.lorrerix.sxnlapp.activity.fragments;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lorrerix.sxnlapp.R;
import com.lorrerix.sxnlapp.activity.IdentifyActivity;
import com.lorrerix.sxnlapp.activity.IdentifyTabActivity;
import com.lorrerix.sxnlapp.activity.adapters.ApplyPicsAdapter;
import com.lorrerix.sxnlapp.beans.ApplyPicsBean;

import java.util.ArrayList;
import java.util.List;

public class IdentifyOtherFragment extends Fragment {

    @BindView(R.id.ly_apply_personal)
    LinearLayout lyPersonal;
    @BindView(R.id.ly_apply_company)
    LinearLayout lyCompany;
    @BindView(R.id.ly_credit_detail)
    RelativeLayout lyCreditDetail;
    @BindView(R.id.recycle_credit_detail)
    RecyclerView recycleCreditDetail;
    @BindView(R.id.recycle_buy_sell)
    RecyclerView recycleBuySell;
    @BindView(R.id.recycle_purchase)
    RecyclerView recyclePurchase;
    @BindView(R.id.recycle_charger_assets)
    RecyclerView recycleChargerAssets;
    @BindView(R.id.ly_charger_assets)
    RelativeLayout lyChargerAssets;
    @BindView(R.id.ly_buy_sell)
    RelativeLayout lyBuySell;
    @BindView(R.id.ly_purchase)
    RelativeLayout lyPurchase;
    /**
     * Holds the latest binding made in onCreateView; onDetach releases it.
     */
    Unbinder unbinder;
    private Context context;
    /**
     * Kept across onCreateView calls so that pictures already added stay on screen when the
     * fragment's view is created again.
     */
    private View view;

    /**
     * Only the adapters for the mode initView picked are created: adapterCredit in personal mode,
     * the other three in company mode, and the rest stay null.
     */
    ApplyPicsAdapter adapterCredit, adapterBuySell, adapterPurchase, adapterChargerAssets;
    /**
     * Each list is the one passed to the matching adapter's constructor; showPics appends to it.
     */
    List<ApplyPicsBean> creditsList = new ArrayList<>();
    List<ApplyPicsBean> buySellList = new ArrayList<>();
    List<ApplyPicsBean> purchaseList = new ArrayList<>();
    List<ApplyPicsBean> chargerAssetsList = new ArrayList<>();
    /**
     * One of these is set through its setter before the first onCreateView; if both are set,
     * tabActivity wins in initView and in judgeClickEvent.
     */
    IdentifyTabActivity tabActivity;
    IdentifyActivity identifyActivity;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is kept and reused across onCreateView calls. It is first detached
        // from its old parent, because a view cannot be added to a new parent while it is still
        // attached. initView runs only on the first inflation; the binding is made again, since
        // onDetach clears it.
        if (this.view != null) {
            ViewGroup parent = (ViewGroup) this.view.getParent();
            if (parent != null) {
                parent.removeView(this.view);
            }
            unbinder = ButterKnife.bind(this, this.view);
            return this.view;
        }
        this.view = inflater.inflate(R.layout.fragment_identify_other, container, false);
        unbinder = ButterKnife.bind(this, view);
        context = getActivity();
        initView();
        return view;
    }

    /**
     * An isPersonal of "0" selects personal mode and any other value selects company mode. Only
     * the identifyActivity path checks isIdentify, so with tabActivity the add rows and delete
     * buttons are left as the layout has them. If neither host is set, no adapter is made.
     */
    void initView() {
        if (tabActivity != null) {
            if (tabActivity.isPersonal.equals("0")) {
                lyCompany.setVisibility(View.GONE);
                lyPersonal.setVisibility(View.VISIBLE);
                initPersonalRecycle();
            } else {
                lyCompany.setVisibility(View.VISIBLE);
                lyPersonal.setVisibility(View.GONE);
                initCompanyRecycle();
            }


        } else if (identifyActivity != null) {
            if (identifyActivity.isPersonal.equals("0")) {
                lyCompany.setVisibility(View.GONE);
                lyPersonal.setVisibility(View.VISIBLE);
                initPersonalRecycle();
            } else {
                lyCompany.setVisibility(View.VISIBLE);
                lyPersonal.setVisibility(View.GONE);
                initCompanyRecycle();
            }
            /**
             * 判断是否已经认证
             */
            if (identifyActivity.isIdentify.equals("1")) {
                // Example: with isIdentify "1" and isPersonal "1", the buy/sell, purchase and
                // charger-asset add rows are hidden, so no more pictures can be requested.
                hideAddPicButton(identifyActivity.isPersonal);
            }

        }

    }

    /**
     * Pictures scroll horizontally; once identified, they are shown without delete buttons.
     */
    void initPersonalRecycle() {
        adapterCredit = new ApplyPicsAdapter(context, creditsList);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recycleCreditDetail.setLayoutManager(manager);
        recycleCreditDetail.setAdapter(adapterCredit);
        if (identifyActivity != null&&identifyActivity.isIdentify.equals("1")) {
            adapterCredit.setHideDelButton(true);
        }
    }

    /**
     * Each RecyclerView gets its own LinearLayoutManager because a layout manager cannot be
     * attached to two RecyclerViews at once.
     */
    void initCompanyRecycle() {
        adapterBuySell = new ApplyPicsAdapter(context, buySellList);
        LinearLayoutManager buySellManager = new LinearLayoutManager(context);
        buySellManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recycleBuySell.setLayoutManager(buySellManager);
        recycleBuySell.setAdapter(adapterBuySell);

        adapterPurchase = new ApplyPicsAdapter(context, purchaseList);
        LinearLayoutManager purchaseManager = new LinearLayoutManager(context);
        purchaseManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclePurchase.setLayoutManager(purchaseManager);
        recyclePurchase.setAdapter(adapterPurchase);

        adapterChargerAssets = new ApplyPicsAdapter(context, chargerAssetsList);
        LinearLayoutManager chargerAssetsManager = new LinearLayoutManager(context);
        chargerAssetsManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recycleChargerAssets.setLayoutManager(chargerAssetsManager);
        recycleChargerAssets.setAdapter(adapterChargerAssets);

        if (identifyActivity != null&&identifyActivity.isIdentify.equals("1")) {
            adapterBuySell.setHideDelButton(true);
            adapterPurchase.setHideDelButton(true);
            adapterChargerAssets.setHideDelButton(true);
        }
    }


    /**
     * Each add row maps to a type code; setImageViewPic uses the same codes, so both switches must
     * change together.
     */
    @OnClick({R.id.ly_buy_sell, R.id.ly_purchase, R.id.ly_charger_assets, R.id.ly_credit_detail})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ly_buy_sell:
                judgeClickEvent(11);
                break;
            case R.id.ly_purchase:
                judgeClickEvent(12);
                break;
            case R.id.ly_charger_assets:
                judgeClickEvent(13);
                break;
            case R.id.ly_credit_detail:
                judgeClickEvent(3);
                break;
            default:
                break;
        }
    }

    /**
     * If neither host has been set, the click is ignored.
     */
    void judgeClickEvent(int type) {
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
     * Unknown type values are ignored. The adapter the type uses must exist, so type 3 needs
     * personal mode and types 11 to 13 need company mode.
     */
    public void setImageViewPic(int type, Bitmap bitmap, String id) {
        switch (type) {
            case 3:
                showPics(creditsList, adapterCredit, bitmap, id);
                break;
            case 11:
                showPics(buySellList, adapterBuySell, bitmap, id);
                break;
            case 12:
                showPics(purchaseList, adapterPurchase, bitmap, id);
                break;
            case 13:
                showPics(chargerAssetsList, adapterChargerAssets, bitmap, id);
                break;
        }
    }

    /**
     * There is no duplicate check on id, so the same id sent twice shows two pictures;
     * notifyDataSetChanged redraws the whole list, not just the new item.
     */
    void showPics(List<ApplyPicsBean> list, ApplyPicsAdapter adapter, Bitmap bitmap, String id) {
        ApplyPicsBean bean = new ApplyPicsBean();
        bean.setPic(bitmap);
        bean.setId(id);
        list.add(bean);
        adapter.notifyDataSetChanged();
    }

    /**
     * Only the view binding is released here; view, the lists and the adapters are kept for a
     * later onCreateView to reuse and bind again.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        unbinder.unbind();
    }

    /**
     * Values other than "0" and "1" hide nothing.
     */
    void hideAddPicButton(String isPersonal) {
        if (isPersonal.equals("0")) {
            lyCreditDetail.setVisibility(View.GONE);
        } else if (isPersonal.equals("1")) {
            lyPurchase.setVisibility(View.GONE);
            lyChargerAssets.setVisibility(View.GONE);
            lyBuySell.setVisibility(View.GONE);
        }
    }
}
