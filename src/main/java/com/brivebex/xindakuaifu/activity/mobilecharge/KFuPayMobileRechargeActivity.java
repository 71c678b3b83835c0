/*
 * First step of a mobile recharge: the user types a phone number and picks an amount from a popup,
 * while the order number is generated and locked. The back view finishes the activity, and the
 * unit view opens the amount popup through MoneyClickListener. Commit runs SubmitClickListener,
 * which checks the form and opens the confirmation screen. The activity is added to ActivityStack
 * on create and removed on destroy. Fields are package-private so the listeners in this package
 * can read and set them.
 */
package com.brivebex.xindakuaifu.activity.mobilecharge;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.brivebex.xindakuaifu.R;
import com.brivebex.xindakuaifu.common.ActivityStack;
import com.brivebex.xindakuaifu.storage.StringUtils;
import com.brivebex.xindakuaifu.ui.StringPopup;

public class KFuPayMobileRechargeActivity extends Activity {
	
	private TextView backButton = null;
	
	/**
	 * Read by SubmitClickListener for the number check and the extras it forwards.
	 */
	EditText mobileInput = null;
	
	EditText idInput = null;
	
	EditText moneyInput = null;
	
	private TextView moneyUnitView = null;
	
	private TextView commitButton = null;
	
	/**
	 * Filled from the "productId" intent extra and passed on unchanged to the confirmation screen;
	 * it is null when the caller sent no such extra.
	 */
	String productId = null;
	
	// 订单金额
	final String[] moneyOptions = new String [] {
		"20",
		"30",
		"50",
		"100",
		"200",
		"300",
		"500"
	};
	
	// 存放金额的弹出窗口
	StringPopup moneyPopup = null;
	
	/**
	 * Each listener only stores this reference, so it is safe to build one before onCreate has
	 * looked up the views.
	 */
	private final OnClickListener backListener = new BackClickListener(this);
	
	private final OnClickListener moneyListener = new MoneyClickListener(this);
	
	private final OnClickListener commitListener = new SubmitClickListener(this);
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 添加Activity到堆栈
		ActivityStack.addActivity(this);
		
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.kfupay_mobile_recharge);
		
		this.backButton = (TextView) this.findViewById(R.id.tv_mobile_recharge_back);
		this.moneyUnitView = (TextView) this.findViewById(R.id.tv_mobile_recharge_money_unit);
		this.commitButton = (TextView) this.findViewById(R.id.tv_mobile_recharge_commit);
		this.idInput = (EditText) this.findViewById(R.id.et_mobile_recharge_id);
		this.mobileInput = (EditText) this.findViewById(R.id.et_mobile_recharge_mobile);
		this.moneyInput = (EditText) this.findViewById(R.id.et_mobile_recharge_money);
		
		this.backButton.setOnClickListener(this.backListener);
		this.moneyUnitView.setOnClickListener(this.moneyListener);
		this.commitButton.setOnClickListener(this.commitListener);
		
		// 订单号
		this.idInput.setText(StringUtils.generateOrderNo(this));
		// A null key listener blocks typing while still showing the generated order number.
		this.idInput.setKeyListener(null);
		// 充值金额不能编辑
		this.moneyInput.setKeyListener(null);
		
		// 接受充值类型
		productId = this.getIntent().getStringExtra("productId");
	}
	
	@Override
	protected void onDestroy() {
		// 从堆栈移除Activity
		ActivityStack.removeActivity(this);
		// The activity is removed from the stack before the superclass tears it down.
		super.onDestroy();
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
		// getCurrentFocus can return null when no view has focus, so the keyboard is hidden only
		// when a focused view exists.
		if (imm != null && getCurrentFocus() != null) {
			View view = getCurrentFocus();
			imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
		// Still delegates so the default touch handling keeps working.
		return super.onTouchEvent(event);
	}
}
