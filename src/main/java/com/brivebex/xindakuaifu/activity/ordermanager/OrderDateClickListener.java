/*
 * Opens the calendar screen for whichever date field was tapped, seeded with that field's current
 * text, under request code 6. onActivityResult then writes the returned "date" into the field
 * saved in dateTarget.
 */
package com.brivebex.xindakuaifu.activity.ordermanager;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.brivebex.xindakuaifu.activity.KFuPayCalendarActivity;

final class OrderDateClickListener implements View.OnClickListener {
	final KFuPayOrderManagerActivity activity;
	
	OrderDateClickListener(final KFuPayOrderManagerActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(final View view) {
		// This listener is bound only to startDateView and endDateView, both TextViews, so the
		// cast holds.
		TextView tvTarget = (TextView)view;
		activity.dateTarget = tvTarget;
		
		// 跳转到日期选择页
		Intent intent = new Intent();
		intent.setClass(activity.getApplicationContext(), KFuPayCalendarActivity.class);
		intent.putExtra("date", tvTarget.getText().toString());
		activity.startActivityForResult(intent, 6);
	}
}
