package com.brivebex.xindakuaifu.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.GridView;
import android.widget.TextView;

import com.brivebex.xindakuaifu.R;
import com.brivebex.xindakuaifu.activity.ordermanager.KFuPayOrderManagerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.Calendar;

/** The date picker of the order list: month grid, month changes, day pick, confirm and cancel. */
@RunWith(RobolectricTestRunner.class)
public class CalendarTest {

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static KFuPayCalendarActivity open(String date) {
        return Robolectric.buildActivity(KFuPayCalendarActivity.class,
                new Intent().putExtra("date", date)).setup().get();
    }

    @Test
    public void pickedDayGoesBackIntoTheTappedDateField() {
        KFuPayOrderManagerActivity orders = Robolectric.buildActivity(KFuPayOrderManagerActivity.class).setup().get();
        orders.findViewById(R.id.tv_order_end_date).performClick();
        Intent request = shadowOf(orders).getNextStartedActivity();
        assertEquals(text(orders, R.id.tv_order_end_date), request.getStringExtra("date"));

        KFuPayCalendarActivity calendar = Robolectric.buildActivity(KFuPayCalendarActivity.class, request).setup().get();
        Calendar month = Calendar.getInstance();
        month.set(Calendar.DAY_OF_MONTH, 1);
        String title = month.get(Calendar.YEAR) + "年" + (month.get(Calendar.MONTH) + 1) + "月";
        assertEquals(title, text(calendar, R.id.tv_calendar_date));

        calendar.findViewById(R.id.tv_calendar_next).performClick();
        month.add(Calendar.MONTH, 1);
        assertEquals(month.get(Calendar.YEAR) + "年" + (month.get(Calendar.MONTH) + 1) + "月", text(calendar, R.id.tv_calendar_date));
        calendar.findViewById(R.id.tv_calendar_pre).performClick();
        calendar.findViewById(R.id.tv_calendar_pre).performClick();
        month.add(Calendar.MONTH, -2);
        assertEquals(month.get(Calendar.YEAR) + "年" + (month.get(Calendar.MONTH) + 1) + "月", text(calendar, R.id.tv_calendar_date));
        calendar.onFling(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 300, 100, 0),
                MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, 100, 100, 0), -1000, 0);
        month.add(Calendar.MONTH, 1);
        assertEquals(title, text(calendar, R.id.tv_calendar_date));

        GridView grid = (GridView) calendar.findViewById(R.id.gv_calendar_gridview);
        grid.performItemClick(null, calendar.adapter.getLeadingDays() + 4, 0);
        calendar.findViewById(R.id.tv_calendar_commit).performClick();
        ShadowActivity result = shadowOf(calendar);
        assertTrue(calendar.isFinishing());
        assertEquals(0, result.getResultCode());
        String picked = result.getResultIntent().getStringExtra("date");
        assertEquals(String.format("%1$tY-%1$tm-05", month), picked);

        shadowOf(orders).receiveResult(request, 0, result.getResultIntent());
        assertEquals(picked, text(orders, R.id.tv_order_end_date));
    }

    @Test
    public void gridStartsOnTheWeekdayOfTheFirstAndCarriesLunarDays() {
        KFuPayCalendarActivity calendar = open("2024-02-15");
        assertEquals("2024年2月", text(calendar, R.id.tv_calendar_date));
        assertEquals(4, calendar.adapter.getLeadingDays()); // 1 Feb 2024 was a Thursday
        assertEquals(4 + 29 - 1, calendar.adapter.getLastDayIndex());
        assertEquals("28.十八", calendar.adapter.getDayLabel(0));
        assertEquals("10.正月", calendar.adapter.getDayLabel(4 + 9));
        assertEquals("1.廿一", calendar.adapter.getDayLabel(4 + 29));

        KFuPayCalendarActivity january = open("2025-01-15");
        assertEquals(3, january.adapter.getLeadingDays()); // 1 Jan 2025 was a Wednesday
        assertEquals("29.廿九", january.adapter.getDayLabel(0));
        assertEquals("29.正月", january.adapter.getDayLabel(3 + 28));
    }

    @Test
    public void paddingDaysAreNotPickedAndBackOrCancelLeaveTheDateAlone() {
        KFuPayCalendarActivity calendar = open("2024-02-15");
        ((GridView) calendar.findViewById(R.id.gv_calendar_gridview)).performItemClick(null, 0, 0);
        assertEquals("2024-02-15", calendar.selectedDate);

        calendar.findViewById(R.id.tv_calendar_back).performClick();
        assertTrue(calendar.isFinishing());
        assertEquals(Activity.RESULT_FIRST_USER, shadowOf(calendar).getResultCode());
        assertNull(shadowOf(calendar).getResultIntent());

        KFuPayCalendarActivity byKey = open("2024-02-15");
        byKey.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(byKey.isFinishing());
        assertEquals(Activity.RESULT_FIRST_USER, shadowOf(byKey).getResultCode());

        KFuPayOrderManagerActivity orders = Robolectric.buildActivity(KFuPayOrderManagerActivity.class).setup().get();
        String before = text(orders, R.id.tv_order_start_date);
        orders.findViewById(R.id.tv_order_start_date).performClick();
        shadowOf(orders).receiveResult(shadowOf(orders).getNextStartedActivity(), Activity.RESULT_FIRST_USER, null);
        assertEquals(before, text(orders, R.id.tv_order_start_date));
        orders.findViewById(R.id.tv_order_start_date).performClick();
        shadowOf(orders).receiveResult(shadowOf(orders).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        assertEquals(before, text(orders, R.id.tv_order_start_date));
    }
}
