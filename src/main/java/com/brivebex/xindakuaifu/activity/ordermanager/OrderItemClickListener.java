/*
 * Opens the detail screen for a tapped row. The row position indexes activity.orders, which is the
 * same list the adapter shows. The chosen order is wrapped in a one-element ArrayList because
 * KFuPayOrderDetailActivity reads the "order" extra as a parcelable list and uses its first entry.
 */
package com.brivebex.xindakuaifu.activity.ordermanager;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.brivebex.xindakuaifu.common.KFuPayOrder;

import java.util.ArrayList;

final class OrderItemClickListener implements android.widget.AdapterView.OnItemClickListener {
	final KFuPayOrderManagerActivity activity;
	
	OrderItemClickListener(final KFuPayOrderManagerActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onItemClick(final AdapterView<?> parent, final View view, 
			final int position, final long id) {
		KFuPayOrder order = activity.orders.get(position);
		// A null entry in the list is skipped without navigating.
		if (null == order)
			return ;
		
		// 跳转到订单详情页
		ArrayList<KFuPayOrder> orders = new ArrayList<KFuPayOrder>();
		orders.add(order);
		Intent intent = new Intent();
		intent.setClass(activity.getApplicationContext(), KFuPayOrderDetailActivity.class);
		intent.putParcelableArrayListExtra("order", orders);
		activity.startActivity(intent);
	}
}
