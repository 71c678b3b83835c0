package com.brivebex.xindakuaifu.activity;

import android.content.Intent;
import android.view.View;

import com.brivebex.xindakuaifu.activity.mobilecharge.KFuPayMobileRechargeActivity;

final class MobileRechargeClickListener implements View.OnClickListener {
	final KFuPayMainActivity activity;

	MobileRechargeClickListener(
			KFuPayMainActivity mainActivity) {
		this.activity = mainActivity;
	}

	@Override
    public final void onClick(View v) {
		// Ignored unless checkAuditState() passes. Passes product id "10013" as a string and, unlike
		// product orders, no business_id.
		if (KFuPayMainActivity.checkAuditState(this.activity)) {
			Intent intent = new Intent();
			intent.putExtra("productId", "10013");
			intent.setClass(this.activity,
					KFuPayMobileRechargeActivity.class);
			this.activity.startActivity(intent);
		}
	}
}
