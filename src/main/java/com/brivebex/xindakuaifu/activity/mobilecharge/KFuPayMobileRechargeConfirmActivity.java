/*
 * Shows a read-only summary of the recharge order built from intent extras, with the fee fixed at
 * 0.00. Commit shows a loading dialog and starts OrderSubmitThread, which reads productId, attach
 * and the amount field from this activity and reports back through handler. OrderResultHandler
 * then dismisses the dialog and either opens the returned URL or shows a failure toast. The
 * activity is added to ActivityStack on create and removed on destroy.
 */
package com.brivebex.xindakuaifu.activity.mobilecharge;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.brivebex.xindakuaifu.R;
import com.brivebex.xindakuaifu.common.ActivityStack;
import com.brivebex.xindakuaifu.data.LoadingDialog;

public class KFuPayMobileRechargeConfirmActivity extends Activity {
	
	private TextView backButton = null;
	
	private TextView commitButton = null;
	
	private EditText idInput = null;
	
	private EditText nameInput = null;
	
	private EditText mobileInput = null;
	
	EditText moneyInput = null;
	
	private EditText feeInput = null;
	
	private EditText detailInput = null;
	
	/**
	 * Read by OrderSubmitThread to build the order request.
	 */
	String productId = null;
	
	/**
	 * SubmitClickListener sends the mobile number as this extra, and it goes into the order
	 * request as "attach".
	 */
	String attach = null;
	
	/**
	 * Shared by ConfirmCommitClickListener, which creates and shows it, and OrderResultHandler,
	 * which dismisses it and sets the field back to null.
	 */
	LoadingDialog loadingDialog = null;
	
	/**
	 * Created during field initialization, so it is bound to the looper of the thread that builds
	 * the activity; the submit thread posts its result codes here.
	 */
	final Handler handler = new OrderResultHandler(this);

	private final OnClickListener backListener = new ConfirmBackClickListener(this);
	
	private final OnClickListener commitListener = new ConfirmCommitClickListener(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 添加Activity到堆栈
		ActivityStack.addActivity(this);
		
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.kfupay_mobile_recharge_confirm);
		
		this.backButton = (TextView) this.findViewById(R.id.tv_mobile_recharge_confirm_back);
		this.commitButton = (TextView) this.findViewById(R.id.tv_mobile_recharge_confirm_commit);
		this.idInput = (EditText) this.findViewById(R.id.et_mobile_recharge_confirm_id);
		this.nameInput = (EditText) this.findViewById(R.id.et_mobile_recharge_confirm_name);
		this.mobileInput = (EditText) this.findViewById(R.id.et_mobile_recharge_confirm_mobile);
		this.moneyInput = (EditText) this.findViewById(R.id.et_mobile_recharge_confirm_money);
		this.feeInput = (EditText) this.findViewById(R.id.et_mobile_recharge_confirm_fee);
		this.detailInput = (EditText) this.findViewById(R.id.et_mobile_recharge_confirm_detail);
		
		this.backButton.setOnClickListener(this.backListener);
		this.commitButton.setOnClickListener(this.commitListener);
		
		// 设置不可编辑
		this.idInput.setKeyListener(null);
		this.nameInput.setKeyListener(null);
		this.mobileInput.setKeyListener(null);
		// Besides blocking edits, the amount field is the value OrderSubmitThread later converts
		// to hundredths.
		this.moneyInput.setKeyListener(null);
		this.feeInput.setKeyListener(null);
		this.detailInput.setKeyListener(null);
		
		Intent rechargeIntent = getIntent();
		// 设置参数
		this.idInput.setText(rechargeIntent.getStringExtra("id"));
		this.mobileInput.setText(rechargeIntent.getStringExtra("mobile"));
		this.moneyInput.setText(rechargeIntent.getStringExtra("money"));
		// The fee is always shown as 0.00 and is never sent with the order.
		this.feeInput.setText("0.00");
		this.productId = rechargeIntent.getStringExtra("productId");
		this.attach = rechargeIntent.getStringExtra("attach");
	}
	
	@Override
	protected void onDestroy() {
		// 从堆栈移除Activity
		ActivityStack.removeActivity(this);
		// The activity is removed from the stack before the superclass tears it down.
		super.onDestroy();
	}

}
