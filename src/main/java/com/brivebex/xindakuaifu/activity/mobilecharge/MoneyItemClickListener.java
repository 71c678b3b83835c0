/*
 * Writes the amount the user picked in the popup into the amount field and closes the popup.
 */
package com.brivebex.xindakuaifu.activity.mobilecharge;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

final class MoneyItemClickListener implements OnItemClickListener {
	@SuppressWarnings("unchecked")
	@Override
	public final void onItemClick(AdapterView parent, View view, int position, long id) {
		activity.moneyPopup.dismiss();
		
		// The position indexes the same array the popup was given through setItems; for example,
		// position 3 gives "100".
		String moneyStr = activity.moneyOptions[position];
		activity.moneyInput.setText(moneyStr);
	}
	
	final KFuPayMobileRechargeActivity activity;
	
	MoneyItemClickListener(KFuPayMobileRechargeActivity activity) {
		super();
		this.activity = activity;
	}
}
