package com.brivebex.xindakuaifu.storage;

import android.icu.util.ChineseCalendar;

import java.util.GregorianCalendar;

/**
 * 阴历：公历日期对应的农历日、闰月，年的干支与生肖。
 */
public final class LunarCalendar {

	private static final String[] GAN = {"甲", "乙", "丙", "丁", "戊", "己", "庚", "辛", "壬", "癸"};
	private static final String[] ZHI = {"子", "丑", "寅", "卯", "辰", "巳", "午", "未", "申", "酉", "戌", "亥"};
	private static final String[] ANIMALS = {"鼠", "牛", "虎", "兔", "龙", "蛇", "马", "羊", "猴", "鸡", "狗", "猪"};
	private static final String[] DAY_TENS = {"初", "十", "廿", "三"};
	private static final String[] DIGITS = {"十", "一", "二", "三", "四", "五", "六", "七", "八", "九"};
	private static final String[] MONTHS = {"正", "二", "三", "四", "五", "六", "七", "八", "九", "十", "冬", "腊"};

	private int leapMonth = 0;

	/**
	 * The lunar day of the solar date year-month-day (month 1..12; 0 and 13 are the months before and
	 * after the year): the month's name on its first day ("闰" before a leap month), else the day.
	 */
	public String getLunarDay(int year, int month, int day) {
		ChineseCalendar lunar = new ChineseCalendar();
		lunar.setTimeInMillis(new GregorianCalendar(year, month - 1, day, 12, 0).getTimeInMillis());
		int lunarMonth = lunar.get(ChineseCalendar.MONTH) + 1;
		int lunarDay = lunar.get(ChineseCalendar.DAY_OF_MONTH);
		leapMonth = 0;
		ChineseCalendar scan = (ChineseCalendar) lunar.clone();
		scan.set(ChineseCalendar.MONTH, 0);
		scan.set(ChineseCalendar.IS_LEAP_MONTH, 0);
		scan.set(ChineseCalendar.DAY_OF_MONTH, 1);
		int lunarYear = scan.get(ChineseCalendar.EXTENDED_YEAR);
		while (scan.get(ChineseCalendar.EXTENDED_YEAR) == lunarYear) {
			if (scan.get(ChineseCalendar.IS_LEAP_MONTH) == 1) {
				leapMonth = scan.get(ChineseCalendar.MONTH) + 1;
			}
			scan.add(ChineseCalendar.MONTH, 1);
		}
		if (lunarDay == 1) {
			return (lunar.get(ChineseCalendar.IS_LEAP_MONTH) == 1 ? "闰" : "") + MONTHS[lunarMonth - 1] + "月";
		}
		if (lunarDay == 10 || lunarDay == 20) {
			return (lunarDay == 10 ? "初" : "二") + "十";
		}
		return DAY_TENS[lunarDay / 10] + DIGITS[lunarDay % 10];
	}

	/** The leap month (1..12) of the lunar year of the last date looked up; 0 when it has none. */
	public int getLeapMonth() {
		return leapMonth;
	}

	/** The sexagenary name of a year, e.g. 2024 → "甲辰". */
	public static String getGanzhiYear(int year) {
		int n = ((year - 4) % 60 + 60) % 60;
		return GAN[n % 10] + ZHI[n % 12];
	}

	/** The zodiac animal of a year, e.g. 2024 → "龙". */
	public static String getZodiac(int year) {
		return ANIMALS[((year - 4) % 12 + 12) % 12];
	}
}
