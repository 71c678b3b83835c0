/*
 * Opens the amount popup anchored at the amount field, building it only on the first tap.
 */
package com.brivebex.xindakuaifu.activity.mobilecharge;

import android.view.View;
import android.view.View.OnClickListener;

import com.brivebex.xindakuaifu.ui.StringPopup;

final class MoneyClickListener implements OnClickListener {

	@Override
	public final void onClick(View v) {
		// The popup is kept on the activity, so later taps reuse it along with its items and item
		// listener.
		if (activity.moneyPopup == null) {
			activity.moneyPopup = new StringPopup(activity);
			activity.moneyPopup.setItems(activity.moneyOptions);
			activity.moneyPopup.setItemClickListener(new MoneyItemClickListener(activity));
		}
		activity.moneyPopup.showAt(activity.moneyInput);
	}
	
	final KFuPayMobileRechargeActivity activity;
	
	MoneyClickListener(KFuPayMobileRechargeActivity activity) {
		super();
		this.activity = activity;
	}
}
