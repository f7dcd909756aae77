/*
 * Shows the shared step layout titled for real-name checking; the back arrow finishes it.
 */
package com.lorrerix.sxnlapp.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.lorrerix.sxnlapp.R;
import com.lorrerix.sxnlapp.widgets.statusbar.StatusBarUtil;

/**
 * 实名认证
 */
public class IdentifyIDCardActivity extends Activity {

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Same layout as ContactsActivity; both set tv_title right after inflating it.
    setContentView(R.layout.activity_step);
    StatusBarUtil.setColor(this, getResources().getColor(R.color.mainColor), 0);
    ((TextView) findViewById(R.id.tv_title)).setText("实名认证");
  }

  /**
   * The title bar's back arrow, set in its layout.
   */
  public void onBackClick(View view) {
    // No result is set, so a caller waiting for a result sees RESULT_CANCELED.
    finish();
  }
}
