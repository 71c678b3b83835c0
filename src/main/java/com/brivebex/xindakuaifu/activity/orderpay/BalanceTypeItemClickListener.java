/*
 * Handles a pick in the settlement-type list: it closes the list dialog, shows the chosen label in
 * the settlement field and turns that label into the activity's numeric balanceType of 1, 2 or 3.
 */
package com.brivebex.xindakuaifu.activity.orderpay;

import android.view.View;
import android.widget.AdapterView;

import com.brivebex.xindakuaifu.R;

/**
 * 结算方式数据
 */
final class BalanceTypeItemClickListener implements AdapterView.OnItemClickListener{
	final KFuPayOrderPaymentActivity activity;

	private final String[] items;
	
	BalanceTypeItemClickListener(KFuPayOrderPaymentActivity activity, String[] items) {
		this.activity = activity;
		this.items = items;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		activity.balanceDialog.dismiss();
		activity.balanceEdit.setText(items[position]);
		// Labels are matched case-insensitively against the three string resources. A label that
		// matches none leaves balanceType unchanged, and PaymentSubmitListener rejects any value
		// of 0 or below.
		if (activity.getResources().getString(R.string.order_payment_balance_type_1).equalsIgnoreCase(items[position]))
			activity.balanceType = 1;
		else if (activity.getResources().getString(R.string.order_payment_balance_type_2).equalsIgnoreCase(items[position]))
			activity.balanceType = 2;
		else if (activity.getResources().getString(R.string.order_payment_balance_type_3).equalsIgnoreCase(items[position]))
			activity.balanceType = 3;
	}
}
