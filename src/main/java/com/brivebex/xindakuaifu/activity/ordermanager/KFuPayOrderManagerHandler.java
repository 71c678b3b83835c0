/*
 * Applies OrderListThread's outcome on the main thread. It first dismisses and clears the loading
 * dialog. On code 0 it shows the already filled orders list with its count and total in the result
 * panel; on code 1 or 2 it shows a single failure toast.
 */
package com.brivebex.xindakuaifu.activity.ordermanager;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.brivebex.xindakuaifu.adapter.KFuPayOrderAdapter;

final class KFuPayOrderManagerHandler extends Handler {
	final KFuPayOrderManagerActivity activity;
	
	KFuPayOrderManagerHandler(final KFuPayOrderManagerActivity activity) {
		super();
		this.activity = activity;
	}

	/*******************************************************************************
	 * 消息处理
	 ******************************************************************************/
	@Override
	public final void handleMessage(final Message msg) {
		if (null != activity.loadingDialog) {
			activity.loadingDialog.dismiss();
			activity.loadingDialog = null;
		}
		
		switch (msg.what) {
		case 0:
			// 重新设置OrderListView的适配器
			KFuPayOrderAdapter adapter = new KFuPayOrderAdapter(activity);
			activity.orderListView.setAdapter(adapter);
			adapter.setOrders(activity.orders);
			adapter.notifyDataSetChanged();
			
			// 显示订单数量和合计金额
			activity.orderNumView.setText(""+ activity.orders.size());
			activity.orderMoneyView.setText(KFuPayOrderManagerActivity.getTotalMoney(activity.orders));
			// OrderTabClickListener makes the search panel visible again.
			activity.searchPanel.setVisibility(View.GONE);
			activity.resultPanel.setVisibility(View.VISIBLE);
			break;
		case 1:
		case 2:
			Toast.makeText(activity.getApplicationContext(), 
					"获取列表清单失败，请稍后重试！", Toast.LENGTH_SHORT).show();
			break;
		default:
			break;
		}
	}

}
