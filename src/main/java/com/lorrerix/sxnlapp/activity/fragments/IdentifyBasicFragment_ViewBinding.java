/*
 * Connects an IdentifyBasicFragment to its inflated layout with ButterKnife. The constructor looks
 * up each view by id and stores it into the fragment's fields. It also gives nine row layouts a
 * click listener that forwards to the fragment's onViewClicked. Those nine views are kept here as
 * well, so that unbind can detach their listeners. unbind undoes the whole binding, nulls every
 * field the constructor set and leaves this object spent, so it can succeed only once per
 * construction.
 */
package com.lorrerix.sxnlapp.activity.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorrerix.sxnlapp.R;

/**
 * Generic over T so that any IdentifyBasicFragment subtype is accepted; target is the fragment
 * whose package-visible fields receive the views.
 */
public class IdentifyBasicFragment_ViewBinding<T extends IdentifyBasicFragment> implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null here to detect a second call.
   */
  protected T target;

  /**
   * Each of the nine ...View fields holds the same object stored in the matching target field. It
   * is kept because unbind nulls the target fields before it clears the listeners.
   */
  private View lyIdCardView;

  private View lyProvesView;

  private View lyBusinessLicenseView;

  private View lyChargerIdView;

  private View lyChargerCreditView;

  private View lyLandProtocolView;

  private View lyShareholderView;

  private View lyCompanyCreditView;

  private View lyJournalAccountView;

  /**
   * Must run on the UI thread. If an id is missing from source, Utils throws and puts the quoted
   * field description in the message, so a layout that loses one of these ids fails here rather
   * than later with a null field.
   */
  @UiThread
  public IdentifyBasicFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType finds the view and casts it in one call; a view of another class
    // fails here with the same kind of message.
    target.lyPersonal = Utils.findRequiredViewAsType(source, R.id.ly_apply_personal, "field 'lyPersonal'", LinearLayout.class);
    target.lyCompany = Utils.findRequiredViewAsType(source, R.id.ly_apply_company, "field 'lyCompany'", LinearLayout.class);
    target.etTrueName = Utils.findRequiredViewAsType(source, R.id.et_true_name, "field 'etTrueName'", EditText.class);
    target.etIDNumber = Utils.findRequiredViewAsType(source, R.id.et_id_number, "field 'etIDNumber'", EditText.class);
    target.etBankNumber = Utils.findRequiredViewAsType(source, R.id.et_bank_number, "field 'etBankNumber'", EditText.class);
    target.spBank = Utils.findRequiredViewAsType(source, R.id.sp_bank, "field 'spBank'", Spinner.class);
    target.etCompanyBankNum = Utils.findRequiredViewAsType(source, R.id.et_company_bank_number, "field 'etCompanyBankNum'", EditText.class);
    target.spCompanyBank = Utils.findRequiredViewAsType(source, R.id.sp_cpmpany_bank, "field 'spCompanyBank'", Spinner.class);
    // Clickable rows take two steps: the untyped view is found first, so the same object can get
    // the listener, and then castView checks that it is a RelativeLayout before it is stored in
    // the fragment.
    view = Utils.findRequiredView(source, R.id.ly_id_card, "field 'lyIdCard' and method 'onViewClicked'");
    target.lyIdCard = Utils.castView(view, R.id.ly_id_card, "field 'lyIdCard'", RelativeLayout.class);
    lyIdCardView = view;
    // DebouncingOnClickListener drops a click that arrives right after another, so a fast double
    // tap reaches onViewClicked once; all nine rows share that one method, which tells them apart
    // by v's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_proves, "field 'lyProves' and method 'onViewClicked'");
    target.lyProves = Utils.castView(view, R.id.ly_proves, "field 'lyProves'", RelativeLayout.class);
    lyProvesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The id is ly_business_license, the fragment field is lyLicense and the kept view is
    // lyBusinessLicenseView; all three refer to one view.
    view = Utils.findRequiredView(source, R.id.ly_business_license, "field 'lyLicense' and method 'onViewClicked'");
    target.lyLicense = Utils.castView(view, R.id.ly_business_license, "field 'lyLicense'", RelativeLayout.class);
    lyBusinessLicenseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_charger_id, "field 'lyChargerId' and method 'onViewClicked'");
    target.lyChargerId = Utils.castView(view, R.id.ly_charger_id, "field 'lyChargerId'", RelativeLayout.class);
    lyChargerIdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_charger_credit, "field 'lyChargerCredit' and method 'onViewClicked'");
    target.lyChargerCredit = Utils.castView(view, R.id.ly_charger_credit, "field 'lyChargerCredit'", RelativeLayout.class);
    lyChargerCreditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_land_protocol, "field 'lyLandProtocol' and method 'onViewClicked'");
    target.lyLandProtocol = Utils.castView(view, R.id.ly_land_protocol, "field 'lyLandProtocol'", RelativeLayout.class);
    lyLandProtocolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_shareholder, "field 'lyShareholder' and method 'onViewClicked'");
    target.lyShareholder = Utils.castView(view, R.id.ly_shareholder, "field 'lyShareholder'", RelativeLayout.class);
    lyShareholderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_company_credit, "field 'lyCompanyCredit' and method 'onViewClicked'");
    target.lyCompanyCredit = Utils.castView(view, R.id.ly_company_credit, "field 'lyCompanyCredit'", RelativeLayout.class);
    lyCompanyCreditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_journal_account, "field 'lyJournalAccount' and method 'onViewClicked'");
    target.lyJournalAccount = Utils.castView(view, R.id.ly_journal_account, "field 'lyJournalAccount'", RelativeLayout.class);
    lyJournalAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The RecyclerViews are only stored and get no listeners, so unbind only has to null them.
    target.recyclerIDCards = Utils.findRequiredViewAsType(source, R.id.recycle_id_card_pics, "field 'recyclerIDCards'", RecyclerView.class);
    target.recyclerProves = Utils.findRequiredViewAsType(source, R.id.recycle_proves, "field 'recyclerProves'", RecyclerView.class);
    target.recycleBsnLin = Utils.findRequiredViewAsType(source, R.id.recycle_business_license, "field 'recycleBsnLin'", RecyclerView.class);
    target.recycleCharger = Utils.findRequiredViewAsType(source, R.id.recycle_charger_id, "field 'recycleCharger'", RecyclerView.class);
    target.recycleChargerCredit = Utils.findRequiredViewAsType(source, R.id.recycle_charger_credit, "field 'recycleChargerCredit'", RecyclerView.class);
    target.recycleLandProtocol = Utils.findRequiredViewAsType(source, R.id.recycle_land_protocol, "field 'recycleLandProtocol'", RecyclerView.class);
    target.recycleShareholder = Utils.findRequiredViewAsType(source, R.id.recycle_shareholder, "field 'recycleShareholder'", RecyclerView.class);
    target.recycleCompanyCredit = Utils.findRequiredViewAsType(source, R.id.recycle_company_credit, "field 'recycleCompanyCredit'", RecyclerView.class);
    target.recycleJournalAccount = Utils.findRequiredViewAsType(source, R.id.recycle_journal_account, "field 'recycleJournalAccount'", RecyclerView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Every field the constructor assigned is nulled here, so the fragment holds no views after
    // unbinding; this list must stay in step with the constructor's assignments.
    target.lyPersonal = null;
    target.lyCompany = null;
    target.etTrueName = null;
    target.etIDNumber = null;
    target.etBankNumber = null;
    target.spBank = null;
    target.etCompanyBankNum = null;
    target.spCompanyBank = null;
    target.lyIdCard = null;
    target.lyProves = null;
    target.lyLicense = null;
    target.lyChargerId = null;
    target.lyChargerCredit = null;
    target.lyLandProtocol = null;
    target.lyShareholder = null;
    target.lyCompanyCredit = null;
    target.lyJournalAccount = null;
    target.recyclerIDCards = null;
    target.recyclerProves = null;
    target.recycleBsnLin = null;
    target.recycleCharger = null;
    target.recycleChargerCredit = null;
    target.recycleLandProtocol = null;
    target.recycleShareholder = null;
    target.recycleCompanyCredit = null;
    target.recycleJournalAccount = null;

    // The listeners are removed through the saved views because the target fields were just
    // nulled; removing them also drops each anonymous listener's reference to target.
    lyIdCardView.setOnClickListener(null);
    lyIdCardView = null;
    lyProvesView.setOnClickListener(null);
    lyProvesView = null;
    lyBusinessLicenseView.setOnClickListener(null);
    lyBusinessLicenseView = null;
    lyChargerIdView.setOnClickListener(null);
    lyChargerIdView = null;
    lyChargerCreditView.setOnClickListener(null);
    lyChargerCreditView = null;
    lyLandProtocolView.setOnClickListener(null);
    lyLandProtocolView = null;
    lyShareholderView.setOnClickListener(null);
    lyShareholderView = null;
    lyCompanyCreditView.setOnClickListener(null);
    lyCompanyCreditView = null;
    lyJournalAccountView.setOnClickListener(null);
    lyJournalAccountView = null;

    // target is cleared last so that the check at the top of unbind sees this binding as spent.
    this.target = null;
  }
}
