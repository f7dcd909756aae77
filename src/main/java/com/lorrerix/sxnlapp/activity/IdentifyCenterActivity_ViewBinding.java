/*
 * Wires an IdentifyCenterActivity to its layout: the title TextView and the identifies
 * RecyclerView are found by id and cast into the target's fields, and the back icon gets a
 * debounced listener that calls onViewClicked. unbind nulls those fields, removes the listener and
 * clears target.
 */
package com.lorrerix.sxnlapp.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorrerix.sxnlapp.R;

public class IdentifyCenterActivity_ViewBinding<T extends IdentifyCenterActivity> implements Unbinder {
  protected T target;

  /**
   * Held so unbind can remove the back icon's listener.
   */
  private View ivBackView;

  @UiThread
  public IdentifyCenterActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A missing tv_title in the layout makes findRequiredView fail here with the quoted field
    // name.
    view = Utils.findRequiredView(source, R.id.tv_title, "field 'title'");
    target.title = Utils.castView(view, R.id.tv_title, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.recycle_identify_list, "field 'identifies'");
    target.identifies = Utils.castView(view, R.id.recycle_identify_list, "field 'identifies'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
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
    // Throws on a second unbind, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.title = null;
    target.identifies = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;

    this.target = null;
  }
}
