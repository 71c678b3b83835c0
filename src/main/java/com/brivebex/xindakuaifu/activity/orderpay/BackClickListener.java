/*
 * Closes the payment confirmation activity when the view this listener is attached to is clicked,
 * which is the back text in that activity.
 */
package com.brivebex.xindakuaifu.activity.orderpay;

import android.view.View;

/**
 * 返回监听
 */
final class BackClickListener implements View.OnClickListener {
	final KFuPayOrderPaymentPayConfirmActivity activity;

	BackClickListener(KFuPayOrderPaymentPayConfirmActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
