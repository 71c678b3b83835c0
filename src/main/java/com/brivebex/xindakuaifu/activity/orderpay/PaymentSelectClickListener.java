/*
 * Opens the order-type choice on the order entry screen by calling the activity's static
 * showTypePopup with that activity.
 */
package com.brivebex.xindakuaifu.activity.orderpay;

import android.view.View;

/**
 * 选择
 */
final class PaymentSelectClickListener implements View.OnClickListener {
	final KFuPayOrderPaymentActivity activity;

	PaymentSelectClickListener(KFuPayOrderPaymentActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		KFuPayOrderPaymentActivity.showTypePopup(activity);
	}
}
