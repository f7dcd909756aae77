/*
 * Wires an IdentifyFaceActivity to its layout: title is found and cast by id, and both the
 * start-recognition area and the back icon get debounced listeners that call onViewClicked with
 * the tapped view. unbind nulls title, detaches both listeners and clears target.
 */
package com.lorrerix.sxnlapp.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorrerix.sxnlapp.R;

public class IdentifyFaceActivity_ViewBinding<T extends IdentifyFaceActivity> implements Unbinder {
  protected T target;

  /**
   * The clicked views are kept only so unbind can detach their listeners.
   */
  private View lyStartRecFaceView;

  private View ivBackView;

  @UiThread
  public IdentifyFaceActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_title, "field 'title'");
    target.title = Utils.castView(view, R.id.tv_title, "field 'title'", TextView.class);
    // Both click targets route to one onViewClicked, which switches on the view id to choose
    // license fetching or finish.
    view = Utils.findRequiredView(source, R.id.ly_start_rec_face, "method 'onViewClicked'");
    lyStartRecFaceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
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
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.title = null;

    lyStartRecFaceView.setOnClickListener(null);
    lyStartRecFaceView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;

    this.target = null;
  }
}
