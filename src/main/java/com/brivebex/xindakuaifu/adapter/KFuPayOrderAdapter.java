/*
 * Shows KFuPayOrder records in a list, inflating kfupay_order_item for each new row and filling in
 * the time, server order id and amount. setOrders supplies the records, and a null list counts as
 * empty.
 */
package com.brivebex.xindakuaifu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brivebex.xindakuaifu.R;
import com.brivebex.xindakuaifu.common.KFuPayOrder;

import java.util.ArrayList;

public final class KFuPayOrderAdapter extends BaseAdapter {

	private Context context = null;
	private ArrayList orders = null;

	public KFuPayOrderAdapter(Context context) {
		this.context = context;
	}

	/**
	 * Keeps the list as passed and triggers no refresh.
	 */
	public final void setOrders(ArrayList orders) {
		this.orders = orders;
	}

	public int getCount() {
		if (this.orders != null) {
			return this.orders.size();
		} else
			return 0;
	}

	public Object getItem(int position) {
		if (this.orders != null) {
			// Out-of-range positions give null.
			if (this.orders.size() > position) {
				return this.orders.get(position);
			}
		}
		return null;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// Inflates only when no recycled row is offered; both paths then refill all three text
		// views.
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.kfupay_order_item, null);
		}
		KFuPayOrder item = (KFuPayOrder) orders.get(position);

		TextView tvOrderTime = (TextView) convertView.findViewById(R.id.tv_order_item_time);
		TextView tvOrderId = (TextView) convertView.findViewById(R.id.tv_order_id);
		TextView tvMoney = (TextView) convertView.findViewById(R.id.tv_order_money);
		tvOrderTime.setText(item.getOrderTime());
		tvOrderId.setText(item.getServerOrderId());
		// The stored amount is divided by 100, so "12345" shows as "123.45". Null or empty shows
		// 0.00, and non-numeric text makes parseFloat throw.
		String money = item.getMoney();
		if (money != null && money.length() != 0) {
			tvMoney.setText(String.format("%.2f", Float.parseFloat(money) / 100));
		} else {
			tvMoney.setText("0.00");
		}
		
		return convertView;
	}

}
