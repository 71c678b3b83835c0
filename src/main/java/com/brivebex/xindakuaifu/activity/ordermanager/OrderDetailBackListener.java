/*
 * Finishes the order detail screen when its back view is tapped, the same as the back key does.
 */
package com.brivebex.xindakuaifu.activity.ordermanager;

import android.view.View;

final class OrderDetailBackListener implements View.OnClickListener {
	final KFuPayOrderDetailActivity activity;
	
	OrderDetailBackListener(final KFuPayOrderDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(final View v) {
		activity.finish();
	}
}
