/*
 * Shows the web page named by the "url" intent extra in a WebView with JavaScript on. A
 * WebLoadingClient and a close listener are attached before anything loads. A null or empty url
 * leaves the view blank, but the close control still works. Back closes this screen along with the
 * payment screens tracked by ActivityStack.
 */
package com.brivebex.xindakuaifu.activity.orderpay;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.webkit.WebView;
import android.widget.TextView;

import com.brivebex.xindakuaifu.R;
import com.brivebex.xindakuaifu.common.ActivityStack;
import com.brivebex.xindakuaifu.data.LoadingDialog;

/**
 * 网页页面
 *
 */
public class CBAWebviewActivity extends Activity {
    private TextView closeText = null;
    private WebView webView = null;
    private String url = null;
    LoadingDialog dialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityStack.addActivity(this);
        // Must come before setContentView, or Android throws when the window feature is requested.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.kfupay_webview);
        closeText = (TextView) findViewById(R.id.tv_webview_close);
        webView = (WebView) findViewById(R.id.wv_wap_webview);

        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebLoadingClient(CBAWebviewActivity.this));
        closeText.setOnClickListener(new CBAWebviewBackListener(CBAWebviewActivity.this));

        url = getIntent().getStringExtra("url");
        // Returning here skips loadUrl only; the listeners set above stay active.
        if (null == url || 0 == url.length()) {
            return;
        }

        webView.loadUrl(url);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Finishes the payment screens before this one; the key still passes on to super.
            ActivityStack.finishPaymentActivities();
            finish();
        }

        return super.onKeyDown(keyCode, event);
    }
}
