package com.lorrerix.sxnlapp.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.lorrerix.sxnlapp.R;
import com.lorrerix.sxnlapp.widgets.statusbar.StatusBarUtil;

/**
 * Shows the page of the extra "url" under the title of the extra "title".
 */
public class NormalWebActivity extends Activity {

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_normal_web);
    StatusBarUtil.setColor(this, getResources().getColor(R.color.mainColor), 0);
    ((TextView) findViewById(R.id.tv_title)).setText(getIntent().getStringExtra("title"));
    WebView webView = findViewById(R.id.web_view);
    // Links stay in this screen instead of opening a browser.
    webView.setWebViewClient(new WebViewClient());
    webView.loadUrl(getIntent().getStringExtra("url"));
  }

  public void onBackClick(View view) {
    finish();
  }
}
