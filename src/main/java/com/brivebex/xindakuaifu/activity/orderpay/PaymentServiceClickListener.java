/*
 * Opens the settlement-type choice on the order entry screen only when the activity has at least
 * one settlement type name. When the list is empty, it shows a toast saying the service is not
 * enabled.
 */
package com.brivebex.xindakuaifu.activity.orderpay;

import android.view.View;
import android.widget.Toast;

/**
 * 结算方式服务
 */
final class PaymentServiceClickListener implements View.OnClickListener {
	final KFuPayOrderPaymentActivity activity;

	PaymentServiceClickListener(KFuPayOrderPaymentActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		if (activity.balanceTypeNames.size() == 0)
			Toast.makeText(activity.getApplicationContext(), "对不起，您尚未开通该项服务功能，请与经销商联系！", Toast.LENGTH_SHORT).show();
		else {
			KFuPayOrderPaymentActivity.showBalancePopup(activity);
		}

	}
}
