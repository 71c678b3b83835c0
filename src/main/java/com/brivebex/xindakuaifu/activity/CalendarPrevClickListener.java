/*
 * Click listener that forwards to the calendar activity's changeMonth with ACTION_PREVIOUS. It
 * holds nothing but that activity.
 */
package com.brivebex.xindakuaifu.activity;

import android.view.View;

/**
 * Previous button of the calendar: shows the month before.
 */
final class CalendarPrevClickListener implements View.OnClickListener {

	final KFuPayCalendarActivity activity;

	CalendarPrevClickListener(KFuPayCalendarActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.changeMonth(KFuPayCalendarActivity.ACTION_PREVIOUS);
	}
}
