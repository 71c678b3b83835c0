/*
 * Pins LunarCalendar to fixed solar dates. The assertions expect getLunarDay to give the month
 * name on the first day of a lunar month and the day name on other days. They also expect
 * getLeapMonth to report the leap month of the lunar year that holds the date last passed to
 * getLunarDay.
 */
package com.brivebex.xindakuaifu.storage;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Lunar dates of known solar days: new years, leap months, and the padding months 0 and 13. */
@RunWith(RobolectricTestRunner.class)
public class LunarCalendarTest {

    @Test
    public void knownDates() {
        // One instance serves every assertion, so each getLeapMonth check depends on the
        // getLunarDay call just before it.
        LunarCalendar lunar = new LunarCalendar();
        assertEquals("正月", lunar.getLunarDay(2024, 2, 10)); // new year 2024
        assertEquals("三十", lunar.getLunarDay(2024, 2, 9));  // its eve, in the year that had a leap 2nd month
        assertEquals(2, lunar.getLeapMonth());
        assertEquals("十五", lunar.getLunarDay(2024, 9, 17)); // mid-autumn
        // 17 Sep 2024 lies in the lunar year that began on 10 Feb 2024, which has no leap month,
        // so the expected value drops from 2 to 0.
        assertEquals(0, lunar.getLeapMonth());
        assertEquals("闰二月", lunar.getLunarDay(2023, 3, 22));
        assertEquals("三月", lunar.getLunarDay(2023, 4, 20));
        assertEquals("闰六月", lunar.getLunarDay(2025, 7, 25));
        assertEquals(6, lunar.getLeapMonth());
        assertEquals("闰冬月", lunar.getLunarDay(2033, 12, 22));
        assertEquals(11, lunar.getLeapMonth());
        assertEquals("二十", lunar.getLunarDay(2023, 13, 1));  // 1 Jan 2024
        assertEquals("初九", lunar.getLunarDay(2023, 0, 31));  // 31 Dec 2022
        assertEquals("甲辰", LunarCalendar.getGanzhiYear(2024));
        assertEquals("龙", LunarCalendar.getZodiac(2024));
    }
}
