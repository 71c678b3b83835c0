/*
 * Supplies the two numbers a month grid needs: the weekday column of the month's first day and the
 * month's length. Each result is also kept in a field of the instance, so the object holds the
 * last values asked for.
 */
package com.brivebex.xindakuaifu.storage;

import java.util.Calendar;

public final class CalendarHelper {
    
    private int daysInMonth = 0;
    private int firstWeekday = 0;
    
    /**
     * currentMonth is 1-based and is shifted to Calendar's 0-based month. DAY_OF_WEEK counts from
     * Sunday as 1, so subtracting one gives 0 for Sunday through 6 for Saturday. For example, a
     * month that starts on a Wednesday returns 3.
     */
    public final int getFirstWeekday(int currentYear, int currentMonth) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(currentYear, currentMonth - 1, 1);
        firstWeekday = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        return firstWeekday;
    }
    
    /**
     * The caller decides leapYear, so February gives 29 only when it passes true. A month outside
     * 1 to 12 matches no case, and the previous result is returned unchanged, which is 0 on a
     * fresh instance.
     */
    public final int getDaysInMonth(boolean leapYear, int currentMonth) {
        switch(currentMonth) {
        case 1:
        case 3:
        case 5:
        case 7:
        case 8:
        case 10:
        case 12:
            daysInMonth = 31;
            break;
        case 4:
        case 6:
        case 9:
        case 11:
            daysInMonth = 30;
            break;
        case 2:
            daysInMonth = leapYear ? 29 : 28;
            break;
        }
        return daysInMonth;
    }
}
