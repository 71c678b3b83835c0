package com.brivebex.xindakuaifu.activity;

import android.content.Intent;
import android.view.View;

import com.brivebex.xindakuaifu.activity.orderpay.KFuPayOrderPaymentActivity;

final class ProductOrderClickListener implements View.OnClickListener {
	final KFuPayMainActivity activity;

	ProductOrderClickListener(
			KFuPayMainActivity mainActivity) {
		this.activity = mainActivity;
	}

	@Override
    public final void onClick(View v) {
		// Does nothing unless checkAuditState() passes. The order screen gets business_id 0 and product
		// id "10016" as a string.
		if (KFuPayMainActivity.checkAuditState(this.activity)) {
			Intent intent = new Intent();
			intent.putExtra("business_id", 0);
			intent.putExtra("productId", "10016");
			intent.setClass(this.activity,
					KFuPayOrderPaymentActivity.class);
			this.activity.startActivity(intent);
		}
	}
}
