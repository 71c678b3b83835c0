/*
 * Closes the order list screen when its back view is tapped; it holds the activity only to call
 * finish.
 */
package com.brivebex.xindakuaifu.activity.ordermanager;

import android.view.View;

final class OrderBackClickListener implements View.OnClickListener {
	final KFuPayOrderManagerActivity activity;
	
	OrderBackClickListener(final KFuPayOrderManagerActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void onClick(final View v) {
		activity.finish();
	}
}
