/*
 * Month-grid date picker. It starts from a yyyy-MM-dd date in the "date" extra, or today if that
 * extra is absent. changeMonth is the single place that rebuilds the CalendarAdapter and header
 * for the current month offset. The previous and next views, and horizontal flings, step that
 * offset. The grid, confirm and cancel listeners are built at field initialisation with a
 * reference to this activity, and they read its package-visible state such as adapter and
 * selectedDate.
 */
package com.brivebex.xindakuaifu.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.GestureDetector.OnGestureListener;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.brivebex.xindakuaifu.R;
import com.brivebex.xindakuaifu.adapter.CalendarAdapter;
import com.brivebex.xindakuaifu.common.ActivityStack;

import java.text.SimpleDateFormat;
import java.util.Date;

public class KFuPayCalendarActivity extends Activity implements OnGestureListener {

	static final int ACTION_NEXT = 0;
	static final int ACTION_PREVIOUS = 1;
	/**
	 * Matches neither branch in changeMonth, so passing it redraws the current month without
	 * moving the offset.
	 */
	private final int ACTION_REFRESH = 2;
	
	private GestureDetector gestureDetector = null;

	private TextView backView = null;
	private TextView commitView = null;
	private TextView dateView = null; //Current month date label.
	private TextView preView = null;
	private TextView nextView = null;
	private GridView calendarGrid = null;

	CalendarAdapter adapter = null;
	/**
	 * Counts months stepped away from the first month shown. It is handed with the selected date
	 * to CalendarAdapter, which decides what year and month that means.
	 */
	private int monthOffset = 0;
	
	private final int DEFAULT_OFFSET = 0;
	private int selectedYear = 0;
	private int selectedMonth = 0;
	private int selectedDay = 0;
		
	String selectedDate = null;

	private final AdapterView.OnItemClickListener gridItemClickListener = new CalendarItemClickListener(
			KFuPayCalendarActivity.this);

	private final View.OnClickListener nextClickListener = new CalendarNextClickListener(
			KFuPayCalendarActivity.this);

	private final View.OnClickListener preClickListener = new CalendarPrevClickListener(
			KFuPayCalendarActivity.this);

	private final View.OnClickListener commitClickListener = new CalendarConfirmClickListener(
			KFuPayCalendarActivity.this);

	private final View.OnClickListener backClickListener = new CalendarCancelClickListener(
			KFuPayCalendarActivity.this);

	/**
	 * Every call builds a new adapter instead of changing the old one. The header text is then
	 * read back from the adapter, so the label always matches the grid. For example, from offset 0
	 * one next step gives offset 1, and the header shows whatever year and month the adapter
	 * reports for it.
	 */
	final void changeMonth(int action) {
		if (action == ACTION_NEXT) { // next
			monthOffset ++;
		} else if (ACTION_PREVIOUS == action) { // ACTION_PREVIOUS
			monthOffset --;
		}

		adapter = new CalendarAdapter(KFuPayCalendarActivity.this, getResources(), monthOffset, selectedYear, selectedMonth, selectedDay);
		calendarGrid.setAdapter(adapter);

		StringBuffer dateText = new StringBuffer();
		dateText.append(adapter.getYear()).append("年").append(adapter.getMonth()).append("月");
		
		dateView.setText(dateText);
		dateView.setTypeface(Typeface.DEFAULT_BOLD);
	}

	///////////////////////////////////////////////////////////////////////////
	// Activity involved.
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityStack.addActivity(KFuPayCalendarActivity.this);
		
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.kfupay_calendar);
		
		backView    = (TextView) findViewById(R.id.tv_calendar_back);
		commitView  = (TextView) findViewById(R.id.tv_calendar_commit);

		dateView = (TextView) findViewById(R.id.tv_calendar_date);
		preView  = (TextView) findViewById(R.id.tv_calendar_pre);
		nextView = (TextView) findViewById(R.id.tv_calendar_next);
		
		calendarGrid = (GridView) findViewById(R.id.gv_calendar_gridview);
		backView.setOnClickListener(backClickListener);
		commitView.setOnClickListener(commitClickListener);
		
		preView.setOnClickListener(preClickListener);
		nextView.setOnClickListener(nextClickListener);
		
		calendarGrid.setOnItemClickListener(gridItemClickListener);

		// This activity is the gesture listener, so flings reach onFling below.
		gestureDetector = new GestureDetector(this);
		
		// The transparent selector hides the grid's default press highlight.
		calendarGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
		
		Intent intent = KFuPayCalendarActivity.this.getIntent();
		String date = intent.getStringExtra("date");
		// An empty or missing extra falls back to today's date in the same yyyy-MM-dd shape, so
		// the split below always sees three parts.
		if(date == null || date.length() == 0) {
			SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd");
	        Date dt = new Date();
	        date=sdf.format(dt);
		}
		
		// parseInt accepts leading zeros, so a month part written as 07 becomes 7. Any other date
		// shape fails here with an array or number exception.
		String[] dates = date.split("-");
		
		selectedYear = Integer.parseInt(dates[0]);
		selectedMonth = Integer.parseInt(dates[1]);
		selectedDay = Integer.parseInt(dates[2]);
		
		// This needs calendarGrid and dateView from above, and the selected year, month and day
		// just parsed.
		changeMonth(ACTION_REFRESH);
		
		selectedDate = date;
	}
	
	@Override
	protected void onDestroy() {
		ActivityStack.removeActivity(KFuPayCalendarActivity.this);
		super.onDestroy();
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Only touches the views do not consume reach here. They go straight to the gesture
		// detector.
		return gestureDetector.onTouchEvent(event);
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		boolean rv = false;

		// Measures horizontal travel in pixels. A drag from x 400 to x 200 gives 200, which is
		// over 120, so it moves to the next month. A drag from 200 to 400 gives -200 and moves to
		// the previous month. Travel between -120 and 120 changes nothing and returns false.
		if (e1.getX() - e2.getX() > 120) { // next
			changeMonth(ACTION_NEXT);
			
			rv = true;
		} else if (e1.getX() - e2.getX() < -120) { // ACTION_PREVIOUS
			changeMonth(ACTION_PREVIOUS);
			
			rv = true;
		}

		return rv;
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) { // Back key.
			//Back to caller.
			KFuPayCalendarActivity.this.setResult(Activity.RESULT_FIRST_USER);
			
			KFuPayCalendarActivity.this.finish();
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

}
