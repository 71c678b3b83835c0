/*
 * Searches the user's orders. A tab chooses the paid, unpaid or all filter, and the search panel
 * holds a keyword and a start and end date. OrderSearchClickListener starts OrderListThread, which
 * fills the shared orders list and signals handler. KFuPayOrderManagerHandler then binds orders to
 * the list view, shows the count and total, and swaps the search panel for the result panel;
 * changing tab swaps them back and resets the date range. Dates are picked in a calendar screen
 * whose result returns through onActivityResult, and tapping a row opens KFuPayOrderDetailActivity
 * for that order.
 */
package com.brivebex.xindakuaifu.activity.ordermanager;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brivebex.xindakuaifu.R;
import com.brivebex.xindakuaifu.common.ActivityStack;
import com.brivebex.xindakuaifu.common.KFuPayOrder;
import com.brivebex.xindakuaifu.data.LoadingDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class KFuPayOrderManagerActivity extends Activity {
	private TextView backButton = null;
	
	// Tab
	TextView payTab = null;
	TextView notPayTab = null;
	TextView allTab = null;
	
	// 搜索面板
	RelativeLayout searchPanel = null;
	EditText searchKeyInput = null;
	private TextView searchCommitButton = null;
	TextView startDateView = null;
	TextView endDateView = null;
	
	// 结果面板
	RelativeLayout resultPanel = null;
	TextView orderNumView = null;
	TextView orderMoneyView = null;
	ListView orderListView = null;
	
	/**
	 * Holds whichever of the three tabs is current; OrderSearchClickListener maps it to the
	 * request status, and OrderTabClickListener compares it to the tabs by reference.
	 */
	View selectedTab = null;
	
	/**
	 * Set by OrderDateClickListener to the date view that was tapped, so the picked date is
	 * written back to the right field.
	 */
	TextView dateTarget = null;
	private final TextView timeTarget = null;
	
	private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
	/**
	 * Shared by OrderListThread, which refills it, by the adapter built in the handler, and by
	 * OrderItemClickListener, which indexes it by row position.
	 */
	final ArrayList<KFuPayOrder> orders = new ArrayList<KFuPayOrder>();
	
	/**
	 * Created on demand when a search starts and cleared by the handler after being dismissed.
	 */
	LoadingDialog loadingDialog = null;
	
	final Handler handler = new KFuPayOrderManagerHandler(this);
	
	private final AdapterView.OnItemClickListener itemClickListener = new OrderItemClickListener(this);
	private final View.OnClickListener searchClickListener = new OrderSearchClickListener(this);
	private final View.OnClickListener dateClickListener = new OrderDateClickListener(this);
	private final View.OnClickListener tabClickListener = new OrderTabClickListener(this);
	private final View.OnClickListener backClickListener = new OrderBackClickListener(this);
	
	// 合计订单金额（以分为单位），返回以元为单位的字符串
	static String getTotalMoney(ArrayList<KFuPayOrder> list) {
		// A null or empty list gives "0.00"; otherwise each money string is parsed and summed, so
		// "150" and "250" sum to 400 and return "4.00".
		if ((null == list) || (0 == list.size()))
			return "0.00";
		
		float total = 0.0f;
		for (KFuPayOrder order : list)
			total = Float.parseFloat(order.getMoney()) + total;
		return String.format("%.2f", total/100);
	}
	
	/**
	 * Clears the search key and sets the range to one month back through today.
	 */
	final void setDefaultDateRange() {
		this.searchKeyInput.setText("");
		
		Calendar calendar = Calendar.getInstance();
		// The start is one month before now, with Calendar.add moving to the last day of the
		// earlier month when that month is shorter; the end is today, taken from a fresh Calendar.
		// Both are written as yyyy-MM-dd, which is the form OrderListThread sends.
		calendar.add(Calendar.MONTH, -1);
		startDateView.setText(this.dateFormat.format(calendar.getTime()));
		calendar = Calendar.getInstance();
		endDateView.setText(this.dateFormat.format(calendar.getTime()));
	}
	
	/**
	 * Codes 6 and 7 must match the startActivityForResult calls; only result code 0 with data is
	 * written back, and a cancel (0 without data) is ignored.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 6, 日期选择发起的调用
		if ((6 == requestCode) && (0 == resultCode) && (null != data))
			dateTarget.setText(data.getStringExtra("date"));
		// 7, 时间选择发起的调用
		if ((7 == requestCode) && (0 == resultCode) && (null != data))
			timeTarget.setText(data.getStringExtra("time"));
		
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityStack.addActivity(this);
		
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.kfupay_order_manager);
		
		// 初始化视图元素
		this.backButton = (TextView)findViewById(R.id.tv_order_back);
		this.payTab = (TextView)findViewById(R.id.tv_order_pay);
		this.notPayTab = (TextView)findViewById(R.id.tv_order_not_pay);
		this.allTab = (TextView)findViewById(R.id.tv_order_all);
		
		this.searchPanel = (RelativeLayout)findViewById(R.id.rl_searach_page);
		this.searchKeyInput = (EditText)findViewById(R.id.et_order_search_key);
		this.searchCommitButton = (TextView)findViewById(R.id.tv_order_search_commit);
		this.startDateView = (TextView)findViewById(R.id.tv_order_start_date);
		this.endDateView = (TextView)findViewById(R.id.tv_order_end_date);
		
		this.resultPanel = (RelativeLayout)findViewById(R.id.rl_result_page);
		this.orderNumView = (TextView)findViewById(R.id.tv_order_num);
		this.orderMoneyView = (TextView)findViewById(R.id.tv_order_money);
		this.orderListView = (ListView)findViewById(R.id.lv_order_list);
		
		// 绑定事件
		this.backButton.setOnClickListener(this.backClickListener);
		this.payTab.setOnClickListener(this.tabClickListener);
		this.notPayTab.setOnClickListener(this.tabClickListener);
		this.allTab.setOnClickListener(this.tabClickListener);
		this.startDateView.setOnClickListener(this.dateClickListener);
		this.endDateView.setOnClickListener(this.dateClickListener);
		this.searchCommitButton.setOnClickListener(this.searchClickListener);
		this.orderListView.setOnItemClickListener(this.itemClickListener);
		
		// 视图元素初始化
		this.selectedTab = this.payTab;
		// A transparent selector hides the default press highlight on list rows.
		this.orderListView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		// Runs after the views are found, since it writes to searchKeyInput and both date views.
		this.setDefaultDateRange();
	}

	@Override
	protected void onDestroy() {
		ActivityStack.removeActivity(this);
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (KeyEvent.KEYCODE_BACK == keyCode)
			this.finish();
		return super.onKeyDown(keyCode, event);
	}
}
