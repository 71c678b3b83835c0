/*
 * Finishes the recharge entry activity given to the constructor when its back view is tapped.
 */
package com.brivebex.xindakuaifu.activity.mobilecharge;

import android.view.View;
import android.view.View.OnClickListener;

final class BackClickListener implements OnClickListener {
	@Override
	public final void onClick(View v) {
		activity.finish();
	}
	
	final KFuPayMobileRechargeActivity activity;
	
	BackClickListener(KFuPayMobileRechargeActivity activity) {
		super();
		this.activity = activity;
	}
}
