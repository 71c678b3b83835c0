/*
 * Click listener that forwards to the calendar activity's changeMonth with ACTION_NEXT. It holds
 * nothing but that activity.
 */
package com.brivebex.xindakuaifu.activity;

import android.view.View;

/**
 * Next button of the calendar: shows the following month.
 */
final class CalendarNextClickListener implements View.OnClickListener {

	final KFuPayCalendarActivity activity;

	CalendarNextClickListener(KFuPayCalendarActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.changeMonth(KFuPayCalendarActivity.ACTION_NEXT);
	}
}
