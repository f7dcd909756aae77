/*
 * Connects an IdentifyOtherFragment to its layout with ButterKnife. The constructor stores ten
 * views into the fragment and gives four rows a debounced click listener that calls onViewClicked.
 * unbind nulls those fields and detaches the listeners through the views it kept. After that, a
 * second unbind throws.
 */
package com.lorrerix.sxnlapp.activity.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorrerix.sxnlapp.R;

public class IdentifyOtherFragment_ViewBinding<T extends IdentifyOtherFragment> implements Unbinder {
  protected T target;

  /**
   * These four fields keep the clickable rows so that unbind can reach them after it nulls the
   * target's fields.
   */
  private View lyBuySellView;

  private View lyPurchaseView;

  private View lyChargerAssetsView;

  private View lyCreditDetailView;

  /**
   * Must run on the UI thread; any id missing from source, or a view of the wrong class, makes
   * Utils throw with the quoted field description.
   */
  @UiThread
  public IdentifyOtherFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.lyPersonal = Utils.findRequiredViewAsType(source, R.id.ly_apply_personal, "field 'lyPersonal'", LinearLayout.class);
    target.lyCompany = Utils.findRequiredViewAsType(source, R.id.ly_apply_company, "field 'lyCompany'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ly_buy_sell, "field 'lyBuySell' and method 'onViewClicked'");
    target.lyBuySell = Utils.castView(view, R.id.ly_buy_sell, "field 'lyBuySell'", RelativeLayout.class);
    lyBuySellView = view;
    // The debounced listener drops a click that follows another too closely; the fragment tells
    // the four rows apart by v's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_purchase, "field 'lyPurchase' and method 'onViewClicked'");
    target.lyPurchase = Utils.castView(view, R.id.ly_purchase, "field 'lyPurchase'", RelativeLayout.class);
    lyPurchaseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_charger_assets, "field 'lyChargerAssets' and method 'onViewClicked'");
    target.lyChargerAssets = Utils.castView(view, R.id.ly_charger_assets, "field 'lyChargerAssets'", RelativeLayout.class);
    lyChargerAssetsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_credit_detail, "field 'lyCreditDetail' and method 'onViewClicked'");
    target.lyCreditDetail = Utils.castView(view, R.id.ly_credit_detail, "field 'lyCreditDetail'", RelativeLayout.class);
    lyCreditDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The four RecyclerViews are only stored, with no listener.
    target.recycleCreditDetail = Utils.findRequiredViewAsType(source, R.id.recycle_credit_detail, "field 'recycleCreditDetail'", RecyclerView.class);
    target.recycleBuySell = Utils.findRequiredViewAsType(source, R.id.recycle_buy_sell, "field 'recycleBuySell'", RecyclerView.class);
    target.recyclePurchase = Utils.findRequiredViewAsType(source, R.id.recycle_purchase, "field 'recyclePurchase'", RecyclerView.class);
    target.recycleChargerAssets = Utils.findRequiredViewAsType(source, R.id.recycle_charger_assets, "field 'recycleChargerAssets'", RecyclerView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.lyPersonal = null;
    target.lyCompany = null;
    target.lyBuySell = null;
    target.lyPurchase = null;
    target.lyChargerAssets = null;
    target.lyCreditDetail = null;
    target.recycleCreditDetail = null;
    target.recycleBuySell = null;
    target.recyclePurchase = null;
    target.recycleChargerAssets = null;

    // Removing each listener also drops its reference to target, and the views are reached through
    // the kept fields because the target fields are already null.
    lyBuySellView.setOnClickListener(null);
    lyBuySellView = null;
    lyPurchaseView.setOnClickListener(null);
    lyPurchaseView = null;
    lyChargerAssetsView.setOnClickListener(null);
    lyChargerAssetsView = null;
    lyCreditDetailView.setOnClickListener(null);
    lyCreditDetailView = null;

    this.target = null;
  }
}
