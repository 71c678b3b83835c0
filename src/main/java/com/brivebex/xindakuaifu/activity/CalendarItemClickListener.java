/*
 * Grid item listener that turns a tapped cell into a date string from the adapter's year, month
 * and day label, then marks the cell selected.
 */
package com.brivebex.xindakuaifu.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * A tap on a day of the shown month selects it and keeps it as yyyy-MM-dd; padding days of the
 * months around are ignored.
 */
final class CalendarItemClickListener implements AdapterView.OnItemClickListener {

	final KFuPayCalendarActivity activity;

	CalendarItemClickListener(KFuPayCalendarActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Positions before getLeadingDays() or after getLastDayIndex() are cells of neighbouring
		// months, so they are left unselected.
		if (position < activity.adapter.getLeadingDays() || position > activity.adapter.getLastDayIndex())
			return;
		// The day number is the label's text before the first dot.
		String day = activity.adapter.getDayLabel(position).split("\\.")[0];
		// %02d zero-pads the values, so a month of "3" and a day of "7" become "03" and "07".
		activity.selectedDate = String.format("%s-%02d-%02d", activity.adapter.getYear(),
				Integer.parseInt(activity.adapter.getMonth()), Integer.parseInt(day));
		activity.adapter.setSelectedIndex(position);
	}
}
