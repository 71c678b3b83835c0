/*
 * Finishes the recharge confirmation activity given to the constructor when its back view is
 * tapped.
 */
package com.brivebex.xindakuaifu.activity.mobilecharge;

import android.view.View;
import android.view.View.OnClickListener;

final class ConfirmBackClickListener implements OnClickListener {
	@Override
	public final void onClick(View v) {
		activity.finish();
	}
	
	final KFuPayMobileRechargeConfirmActivity activity;
	
	ConfirmBackClickListener(KFuPayMobileRechargeConfirmActivity activity) {
		super();
		this.activity = activity;
	}
}
