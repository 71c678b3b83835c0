/*
 * Closes the order entry screen, KFuPayOrderPaymentActivity, when its back control is clicked,
 * leaving other tracked activities open.
 */
package com.brivebex.xindakuaifu.activity.orderpay;

import android.view.View;

/**
 * 支付方式返回监听
 */
final class PaymentBackClickListener implements View.OnClickListener {
	final KFuPayOrderPaymentActivity activity;

	PaymentBackClickListener(KFuPayOrderPaymentActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
