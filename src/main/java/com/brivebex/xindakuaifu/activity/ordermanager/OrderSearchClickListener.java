/*
 * Starts an order search when the commit view is tapped. If the network is down it stops with a
 * dialog. Otherwise it maps the selected tab to a status (pay tab 2, unpaid tab 1, all tab 0),
 * shows a loading dialog and starts OrderListThread with that status.
 */
package com.brivebex.xindakuaifu.activity.ordermanager;

import android.view.View;

import com.brivebex.xindakuaifu.data.DialogUtils;
import com.brivebex.xindakuaifu.data.LoadingDialog;
import com.brivebex.xindakuaifu.storage.NetworkUtils;

final class OrderSearchClickListener implements View.OnClickListener {
	final KFuPayOrderManagerActivity activity;
	
	OrderSearchClickListener(final KFuPayOrderManagerActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(final View v) {
		if (!NetworkUtils.isNetworkAvailable(activity)) {
			DialogUtils.showMessage(activity, "当前网络不可用，请设置！");
			return ;
		}
		
		int status = 2;
		// A selectedTab that matches none of the three tabs keeps the default of 2.
		if (activity.selectedTab != activity.payTab)
			if (activity.selectedTab == activity.notPayTab)
				status = 1;
			else if (activity.selectedTab == activity.allTab)
				status = 0;
		
		if (null == activity.loadingDialog) {
			activity.loadingDialog = new LoadingDialog(activity);
			activity.loadingDialog.setMessage("订单列表获取中......");
		}
		activity.loadingDialog.show();
		new OrderListThread(activity, status).start();
	}
}
