/*
 * Click listener that returns the calendar activity's selectedDate to its caller under the "date"
 * extra.
 */
package com.brivebex.xindakuaifu.activity;

import android.content.Intent;
import android.view.View;

/**
 * Commit button of the calendar: returns the picked day as "date" (yyyy-MM-dd) with result 0.
 */
final class CalendarConfirmClickListener implements View.OnClickListener {

	final KFuPayCalendarActivity activity;

	CalendarConfirmClickListener(KFuPayCalendarActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// Code 0 is Activity.RESULT_CANCELED in the platform's numbering. Callers tell confirm
		// from cancel by 0 against RESULT_FIRST_USER, not by OK.
		activity.setResult(0, new Intent().putExtra("date", activity.selectedDate));
		activity.finish();
	}
}
