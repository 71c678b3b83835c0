/*
 * Keeps page loads inside the web view activity and shows that activity's shared loading dialog
 * while a page loads. The dialog is created or reused on page start, then dismissed and cleared on
 * page finish.
 */
package com.brivebex.xindakuaifu.activity.orderpay;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.brivebex.xindakuaifu.data.LoadingDialog;

/**
 * 加载页面
 */
final class WebLoadingClient extends WebViewClient {
	/** webview页面 */
	final CBAWebviewActivity webActivity;

	WebLoadingClient(CBAWebviewActivity webActivity) {
		this.webActivity = webActivity;
	}

	@Override
	public final void onPageFinished(WebView view, String url) {
		if (webActivity.dialog != null) {
			webActivity.dialog.dismiss();
			webActivity.dialog = null;
		}
	}

	@Override
	public final void onPageStarted(WebView view, String url, Bitmap favicon) {
		// onPageStarted can fire again before onPageFinished, and reusing the non-null dialog
		// keeps only one on screen.
		if (webActivity.dialog == null) {
			webActivity.dialog = new LoadingDialog(webActivity);
			webActivity.dialog.setMessage("加载中...");
		}
		webActivity.dialog.show();
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Returning true after loadUrl tells the WebView not to handle the URL itself, so every
		// followed link loads in this view.
		view.loadUrl(url);
		return true;
	}

	@Override
	public final void onReceivedSslError(WebView view, SslErrorHandler handler,
			SslError error) {
		// 证书无效时不继续加载
		handler.cancel();
	}
}
