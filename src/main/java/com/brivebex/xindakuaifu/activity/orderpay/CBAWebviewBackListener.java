/*
 * Back button handler for the web view screen: it asks ActivityStack to finish the payment
 * activities, then finishes the web view activity itself.
 */
package com.brivebex.xindakuaifu.activity.orderpay;

import android.view.View;

import com.brivebex.xindakuaifu.common.ActivityStack;

/**
 * 监听返回键
 */
final class CBAWebviewBackListener implements View.OnClickListener {
	final CBAWebviewActivity activity;

	CBAWebviewBackListener(CBAWebviewActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		ActivityStack.finishPaymentActivities();
		activity.finish();
	}
}
