/*
 * Wires an IdentifyActivity to its layout: the constructor finds each required view under source
 * by id, casts it into the matching target field, and attaches debounced click listeners that
 * forward to target.onViewClicked. unbind reverses this by nulling the fields, detaching the
 * listeners and dropping target, so it must run once, after the constructor.
 */
package com.lorrerix.sxnlapp.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorrerix.sxnlapp.R;

public class IdentifyActivity_ViewBinding<T extends IdentifyActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can detach the listener set on the back button.
   */
  private View ivBackView;

  private View btnCommitIdentifyView;

  @UiThread
  public IdentifyActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the quoted description if the layout lacks this id, so a missing
    // view surfaces here rather than as a later null field.
    view = Utils.findRequiredView(source, R.id.tab_title, "field 'tabLayout'");
    target.tabLayout = Utils.castView(view, R.id.tab_title, "field 'tabLayout'", TabLayout.class);
    view = Utils.findRequiredView(source, R.id.identify_viewPager, "field 'viewPager'");
    target.viewPager = Utils.castView(view, R.id.identify_viewPager, "field 'viewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.tv_title, "field 'title'");
    target.title = Utils.castView(view, R.id.tv_title, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.commit_apply_zone, "field 'applyZone'");
    target.applyZone = Utils.castView(view, R.id.commit_apply_zone, "field 'applyZone'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The commit button shares onViewClicked with the back button; the clicked view is passed
    // through so the handler can tell them apart.
    view = Utils.findRequiredView(source, R.id.btn_commit_identify, "method 'onViewClicked'");
    btnCommitIdentifyView = view;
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
    // A null target means unbind already ran, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tabLayout = null;
    target.viewPager = null;
    target.title = null;
    target.applyZone = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
    btnCommitIdentifyView.setOnClickListener(null);
    btnCommitIdentifyView = null;

    this.target = null;
  }
}
