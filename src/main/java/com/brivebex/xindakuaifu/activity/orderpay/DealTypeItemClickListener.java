/*
 * Handles a pick in the order-type list by closing the dialog and writing the chosen label into
 * the type field, which PaymentSubmitListener later requires to be non-empty.
 */
package com.brivebex.xindakuaifu.activity.orderpay;

import android.view.View;
import android.widget.AdapterView;

/**
 * 订单类型
 */
final class DealTypeItemClickListener implements AdapterView.OnItemClickListener {
	final KFuPayOrderPaymentActivity activity;

	private final String[] items;

	DealTypeItemClickListener(KFuPayOrderPaymentActivity activity,
			String[] items) {
		this.activity = activity;
		this.items = items;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		activity.typeDialog.dismiss();
		activity.typeEdit.setText(items[position]);
	}
}
