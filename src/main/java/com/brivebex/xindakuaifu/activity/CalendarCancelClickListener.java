/*
 * Click listener holding the calendar activity it closes. No date is returned, so the caller can
 * tell a cancel from a pick by the result code.
 */
package com.brivebex.xindakuaifu.activity;

import android.app.Activity;
import android.view.View;

/**
 * Back button of the calendar: closes it as the back key does, with RESULT_FIRST_USER.
 */
final class CalendarCancelClickListener implements View.OnClickListener {

	final KFuPayCalendarActivity activity;

	CalendarCancelClickListener(KFuPayCalendarActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// setResult must come before finish for the code to reach the caller.
		activity.setResult(Activity.RESULT_FIRST_USER);
		activity.finish();
	}
}
