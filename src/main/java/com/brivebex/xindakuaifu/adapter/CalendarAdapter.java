/*
 * Builds the 42 cells of a six-week month grid and renders them as day numbers. The six-argument
 * constructor turns a base year and month plus an offset into a target month. It gets that month's
 * length, its leading cell count and the previous month's length from CalendarHelper, then calls
 * fillDays to store each cell as "day.lunarDay". getView shows only the day part, with white text
 * for current-month cells and black text on a highlight for the selected cell; setSelectedIndex
 * moves that highlight and redraws.
 */
package com.brivebex.xindakuaifu.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brivebex.xindakuaifu.R;
import com.brivebex.xindakuaifu.storage.CalendarHelper;
import com.brivebex.xindakuaifu.storage.LunarCalendar;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class CalendarAdapter extends BaseAdapter {
	private Context context = null;

	private boolean leapYear = false; // 是否为闰年

	private int monthDays = 0; // 当月天数

	/**
	 * Number of previous-month cells before day 1, which is also the grid index of day 1.
	 */
	private int leadingDays = 0; // 当月1号对应周周几

	private int previousMonthDays = 0; // 上个月的天数

	/**
	 * Six rows of seven cells; each entry is the day number, a dot, then the lunar text from
	 * LunarCalendar.
	 */
	private final String[] dayLabels = new String[42]; // 用于记录日期

	private CalendarHelper calendarUtil = null; // 日历工具类

	private LunarCalendar lunarCalendar = null; // 阴历

	private Resources resources = null;

	private Drawable dayDrawable = null; // 日期背景

	/**
	 * Single-letter M and d give unpadded numbers, so the parts match String.valueOf of an int
	 * month or day.
	 */
	private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-M-d");

	/**
	 * -1 means no cell is highlighted.
	 */
	private int selectedIndex = -1; // 记录当天的下标

	private final int[] markedDays = null;// 被标记的日期下标

	private String year = null;

	private String month = null;

	private String ganzhiYear = null;

	private String leapMonth = null;

	private String zodiac = null;

	private String today = null;

	private String todayYear = null;

	private String todayMonth = null;

	private String todayDay = null;

	// 获取当前的系统时间
	public CalendarAdapter() {
		// The six-argument constructor overwrites all three parts with the target month and the
		// given day.
		today = dateFormat.format(new Date());
		String[] dateNum = today.split("-");
		todayYear = dateNum[0];
		todayMonth = dateNum[1];
		todayDay = dateNum[2];
	}

	// 按偏移后的年月加载日期
	public CalendarAdapter(Context context, Resources resources, int monthOffset, int year, int month, int day) {
		this();
		this.context = context;
		this.calendarUtil = new CalendarHelper();
		this.lunarCalendar = new LunarCalendar();
		this.resources = resources;

		// 动态更新当前的时间
		int jumpMonth = month + monthOffset;
		int jumpYear;
		int monthNow;
		// Normalises month + offset to a 1..12 month and a year. For example, month 11 with offset
		// 3 gives 14, which is February of year + 1; 12 stays December of the same year because of
		// the minus one; 0 gives December of year - 1.
		if (jumpMonth > 0) {
			if (jumpMonth % 12 == 0) {
				monthNow = 12;
				jumpYear = year + (jumpMonth / 12) - 1;
			} else {
				monthNow = jumpMonth % 12;
				jumpYear = year + (jumpMonth / 12);
			}
		} else {
			jumpYear = year - 1 + (jumpMonth / 12);
			monthNow = 12 + (jumpMonth % 12);
		}
		// These replace the system date, so fillDays highlights the given day in the target month;
		// a day past the month's end selects nothing.
		todayYear = jumpYear + "";
		todayMonth = monthNow + "";
		todayDay = day + "";

		// 填充那些天数
		// 闰年：能被400整除，或能被4整除但不能被100整除
		leapYear = (jumpYear % 100 == 0 && jumpYear % 400 == 0) || (jumpYear % 100 != 0 && jumpYear % 4 == 0);
		// The target year's leap flag feeds both month lengths; by the rule above 1900 is not leap
		// and 2000 is.
		monthDays = calendarUtil.getDaysInMonth(leapYear, monthNow);
		leadingDays = calendarUtil.getFirstWeekday(jumpYear, monthNow);
		previousMonthDays = calendarUtil.getDaysInMonth(leapYear, monthNow - 1);
		fillDays(jumpYear, monthNow);
	}

	/**
	 * 需要显示的天数包括三部分，当月的天数，上个月的天数填充，下个月天数的填充，共显示42天
	 */
	private void fillDays(int jumpYear, int jumpMonth) {
		// Counts 1, 2, ... for the trailing next-month cells.
		int nextMonthIndex = 1;
		for (int index = 0; index < dayLabels.length; index++) {
			if (index < leadingDays) {
				// First previous-month date shown; for example, a 30-day previous month with 3
				// leading cells gives 28, 29, 30.
				int prevDate = previousMonthDays - leadingDays + 1;
				String lunarDay = lunarCalendar.getLunarDay(jumpYear, jumpMonth - 1, prevDate + index);
				dayLabels[index] = (prevDate + index) + "." + lunarDay;
			} else if (index < monthDays + leadingDays) {
				String showDay = (index - leadingDays + 1) + "";
				String lunarDay = lunarCalendar.getLunarDay(jumpYear, jumpMonth, index - leadingDays + 1);
				dayLabels[index] = (index - leadingDays + 1) + "." + lunarDay;
				if (todayYear.equals(String.valueOf(jumpYear)) && todayMonth.equals(String.valueOf(jumpMonth))
						&& todayDay.equals(showDay)) {
					selectedIndex = index;
				}

				// Rewritten with identical values on every current-month cell; getYear and
				// getMonth return them.
				this.year = String.valueOf(jumpYear);
				this.month = String.valueOf(jumpMonth);
				this.ganzhiYear = LunarCalendar.getGanzhiYear(jumpYear);
				this.leapMonth = lunarCalendar.getLeapMonth() == 0 ? "" : String.valueOf(lunarCalendar.getLeapMonth());
				this.zodiac = LunarCalendar.getZodiac(jumpYear);
			} else { // 下个月
				String nextDate = lunarCalendar.getLunarDay(jumpYear, jumpMonth + 1, nextMonthIndex);
				dayLabels[index] = nextMonthIndex + "." + nextDate;
				nextMonthIndex++;
			}
		}
	}

	public int getLeadingDays() {
		return leadingDays;
	}

	public String getDayLabel(int index) {
		return dayLabels[index];
	}

	/**
	 * Grid index of the month's last day; for example, 3 leading cells and 31 days give 33.
	 */
	public int getLastDayIndex() {
		return leadingDays + monthDays - 1;
	}

	/**
	 * Redraws the grid so getView moves the highlight to the new index.
	 */
	public void setSelectedIndex(int selectedIndex) {
		this.selectedIndex = selectedIndex;
		this.notifyDataSetChanged();
	}

	public String getYear() {
		return year;
	}

	public String getMonth() {
		return month;
	}

	@Override
	public int getCount() {
		return dayLabels.length;
	}

	@Override
	public Object getItem(int position) {
		// Returns the boxed position, not the label.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// 总共42项，从0开始
		if (convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(context);
			convertView = inflater.inflate(R.layout.kfupay_calendar_item, null);
		}
		final TextView dateTextView = (TextView) convertView.findViewById(R.id.tv_calendar_item);

		// 日期显示
		String dateString = dayLabels[position];
		// Only the text before the first dot, the day number, is shown, and the lunar text is
		// dropped.
		String[] dateNum = dateString.split("\\.");
		dateTextView.setText(dateNum[0]);

		dateTextView.setTextColor(Color.BLACK);
		// Cells for padding days keep black text, and current-month cells turn white. The
		// selected cell's text turns black below.
		if (position < monthDays + leadingDays && position >= leadingDays) { // 当月的显示
			dateTextView.setTextColor(Color.WHITE);
			dayDrawable = resources.getDrawable(R.drawable.register_collection_bg);
		}

		// 日期被标记变背景色
		if (markedDays != null && markedDays.length > 0) {
			for (int i = 0; i < markedDays.length; i++) {
				if (markedDays[i] == position) {
					dateTextView.setBackgroundResource(R.drawable.day_bg);
				}
			}
		}

		// 选中项背景色
		if (selectedIndex == position) {
			dayDrawable = resources.getDrawable(R.drawable.day_bg);
			dateTextView.setBackgroundDrawable(dayDrawable);
			dateTextView.setTextColor(Color.BLACK);
		} else {
			// Recycled cells may carry an earlier selection background, so unselected cells are
			// reset to transparent and keep the text colour set above.
			dateTextView.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		}
		return convertView;
	}
}
