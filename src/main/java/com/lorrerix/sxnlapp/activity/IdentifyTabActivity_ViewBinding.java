/*
 * Fills IdentifyTabActivity's view fields from the views found under source by id, and routes
 * clicks on three of those views into target.onViewClicked. Each of the three clickable views is
 * kept in a field of this binder, so unbind can remove its listener later. unbind clears the
 * fields in the target and the listeners, and then nulls target, which marks the binder as spent.
 */
package com.lorrerix.sxnlapp.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorrerix.sxnlapp.R;

/**
 * Binds IdentifyTabActivity's views and its three click targets to a root view. unbind may run
 * only once.
 */
public class IdentifyTabActivity_ViewBinding<T extends IdentifyTabActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null to tell that it has already run.
   */
  protected T target;

  /**
   * Kept only so that unbind can clear the click listener on this view.
   */
  private View ivBackView;

  private View tvApplyProtocolContentView;

  private View btnCommitApplyView;

  @UiThread
  public IdentifyTabActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if source has no view with that id or the view is not of the
    // given type, so a layout change fails here and not later.
    target.title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'title'", TextView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_title, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.identify_viewPager, "field 'viewPager'", ViewPager.class);
    target.ordersRecycle = Utils.findRequiredViewAsType(source, R.id.recycle_apply_orders, "field 'ordersRecycle'", RecyclerView.class);
    target.tvApplyAmount = Utils.findRequiredViewAsType(source, R.id.tv_apply_amount, "field 'tvApplyAmount'", TextView.class);
    target.cbApplyPro = Utils.findRequiredViewAsType(source, R.id.cb_apply_protocol, "field 'cbApplyPro'", CheckBox.class);
    // The protocol text is both a field and a click target.
    view = Utils.findRequiredView(source, R.id.tv_apply_protocol_content, "field 'tvProtocolContent' and method 'onViewClicked'");
    // Checks the type after the raw lookup, because the same view is kept as an untyped click
    // target.
    target.tvProtocolContent = Utils.castView(view, R.id.tv_apply_protocol_content, "field 'tvProtocolContent'", TextView.class);
    tvApplyProtocolContentView = view;
    // Debouncing listeners drop a click that follows another before the main thread's next
    // message, which guards against double submits.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All three targets call the same method with the clicked view; onViewClicked has to tell
        // them apart by id.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_commit_apply, "method 'onViewClicked'");
    btnCommitApplyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call throws, so owners must call unbind once, for example in onDestroy.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.title = null;
    target.tabLayout = null;
    target.viewPager = null;
    target.ordersRecycle = null;
    target.tvApplyAmount = null;
    target.cbApplyPro = null;
    target.tvProtocolContent = null;

    // Removing the listeners drops the anonymous classes' references to target, as well as the
    // view references held here.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvApplyProtocolContentView.setOnClickListener(null);
    tvApplyProtocolContentView = null;
    btnCommitApplyView.setOnClickListener(null);
    btnCommitApplyView = null;

    // Cleared last; this is the flag checked at the top of unbind.
    this.target = null;
  }
}
