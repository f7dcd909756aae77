/*
 * Lists every extra of the starting intent as key：value lines. Confirm finishes with RESULT_OK;
 * back finishes without a result.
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
 * 活体检测结果：列出检测页交来的数据；确认后以 RESULT_OK 返回，人脸识别页随之关闭。
 */
public class ResultActivity extends Activity {

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_result);
    StatusBarUtil.setColor(this, getResources().getColor(R.color.mainColor), 0);
    ((TextView) findViewById(R.id.tv_title)).setText("检测结果");
    // Built from the Bundle alone, so the screen shows whatever the caller passed and does not
    // rely on a fixed set of keys.
    StringBuilder result = new StringBuilder();
    Bundle extras = getIntent().getExtras();
    if (extras != null) {
      // Iterates in the Bundle's own key order, which need not match the order the extras were
      // added.
      for (String key : extras.keySet()) {
        // A null value appends as "null"; other values use their toString.
        result.append(key).append("：").append(extras.get(key)).append('\n');
      }
    }
    ((TextView) findViewById(R.id.tv_result)).setText(result.toString().trim());
    findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Setting the result before finish is what delivers RESULT_OK to the caller's
        // onActivityResult.
        setResult(RESULT_OK);
        finish();
      }
    });
  }

  /**
   * Leaves without setResult, so the caller gets the default RESULT_CANCELED.
   */
  public void onBackClick(View view) {
    finish();
  }
}
