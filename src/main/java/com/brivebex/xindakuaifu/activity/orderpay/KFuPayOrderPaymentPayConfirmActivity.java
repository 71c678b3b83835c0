/*
 * Shows an order's details taken from Intent extras, collects a signature and submits the order.
 * Clicking the sign area opens a signature dialog whose callback sets signBitmap and signed. The
 * commit button starts PayOrderThread through SubmitClickListener, but only once signed is true.
 * That thread reads the displayed order id, type and total, plus productId, attach and signBitmap,
 * and reports to resultHandler, which either calls the plugin path or opens the check-code screen.
 * The activity is added to ActivityStack in onCreate and removed in onDestroy, so payment
 * activities can be finished together.
 */
package com.brivebex.xindakuaifu.activity.orderpay;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brivebex.xindakuaifu.R;
import com.brivebex.xindakuaifu.common.ActivityStack;
import com.brivebex.xindakuaifu.data.LoadingDialog;

/**
 * 快付通下单支付确认
 */
public class KFuPayOrderPaymentPayConfirmActivity extends Activity {
	private TextView backText = null;
	private RelativeLayout signLayout = null;
	/** 签名图片 */
	ImageView signImage = null;
	private TextView commitButton = null;
	// 订单号
	TextView orderIdText = null;
	// 业务类型
	TextView dealTypeText = null;
	// 业务名称
	private TextView dealNameText = null;
	// 支付消费金额
	private TextView payMoneyText = null;
	// 卡号
	private TextView cardNoText = null;
	// 银行名称
	private TextView bankNameText = null;
	// 卡类型
	private TextView cardTypeText = null;
	// 手续费
	private TextView payFeeText = null;
	// 订单总金额
	TextView totalMoneyText = null;
	// 订单备注
	private String orderRemark = null;
	// 签名图像
	Bitmap signBitmap = null;
	/**
	 * Set to true by PayConfirmSignCallback; SubmitClickListener refuses to submit while it is
	 * false, and nothing in this activity resets it.
	 */
	boolean signed = false;

	/**
	 * Raw card number from the "cardNo" extra; PayResultHandler forwards it as "payCardNo" to the
	 * check-code screen.
	 */
	String cardNo = null;
	String productId = null;
	/**
	 * Taken unchanged from the "attach" extra and sent as-is in the order request.
	 */
	String attach = null;

	/**
	 * Created lazily by SubmitClickListener, then dismissed and set back to null by
	 * PayResultHandler when any result message arrives.
	 */
	LoadingDialog loadingDialog = null;

	/** 处理下单结果 */
	final Handler resultHandler = new PayResultHandler(this);

	/** 签名监听 */
	private final View.OnClickListener signClickListener = new SignClickListener(this);

	/** 支付确认监听 */
	private final View.OnClickListener submitClickListener = new SubmitClickListener(this);
	/** 返回监听 */
	private final View.OnClickListener backClickListener = new BackClickListener(
			this);

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// data is null when the started activity returns no Intent, and then no message is shown.
		if (data != null) {
			String result = data.getExtras().getString("pay_result");
			// Success and cancel both close the payment flow through ActivityStack, while fail
			// leaves this screen open so the user can submit again.
			if (result.equalsIgnoreCase("success")) {
				Toast.makeText(getApplicationContext(), "支付成功",
						Toast.LENGTH_SHORT).show();
				ActivityStack.finishPaymentActivities();
			} else if (result.equalsIgnoreCase("fail")) {
				Toast.makeText(getApplicationContext(), "支付失败",
						Toast.LENGTH_SHORT).show();
			} else if (result.equalsIgnoreCase("cancel")) {
				Toast.makeText(getApplicationContext(), "支付已被取消",
						Toast.LENGTH_SHORT).show();
				ActivityStack.finishPaymentActivities();
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Tracked in ActivityStack from creation; onDestroy removes it again.
		ActivityStack.addActivity(this);
		// requestWindowFeature has to run before setContentView, because the platform throws if a
		// feature is requested after content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.kfupay_order_payment_pay_confirm);
		backText = (TextView) findViewById(R.id.tv_order_payment_pay_confirm_back);
		signLayout = (RelativeLayout) findViewById(R.id.ll_order_payment_confirm_sign);
		signImage = (ImageView) findViewById(R.id.iv_order_payment_pay_confirm_sign);

		commitButton = (TextView) findViewById(R.id.tv_order_payment_pay_confirm_commit);

		orderIdText = (TextView) findViewById(R.id.tv_order_payment_pay_confirm_id);
		dealTypeText = (TextView) findViewById(R.id.tv_order_payment_pay_confirm_deal_type);
		dealNameText = (TextView) findViewById(R.id.tv_order_payment_pay_confirm_deal_name);
		payMoneyText = (TextView) findViewById(R.id.tv_order_payment_pay_confirm_pay_money);
		cardNoText = (TextView) findViewById(R.id.tv_order_payment_pay_confirm_card_no);
		bankNameText = (TextView) findViewById(R.id.tv_order_payment_pay_confirm_bank_name);
		cardTypeText = (TextView) findViewById(R.id.tv_order_payment_pay_confirm_card_type);
		payFeeText = (TextView) findViewById(R.id.tv_order_payment_pay_confirm_pay_fee);
		totalMoneyText = (TextView) findViewById(R.id.tv_order_payment_pay_confirm_total_money);

		backText.setOnClickListener(backClickListener);
		commitButton.setOnClickListener(submitClickListener);
		signLayout.setOnClickListener(signClickListener);

		// totalMoneyText is filled from the same "orderMoney" extra as payMoneyText, not from
		// "orderFee". PayOrderThread later reads the amount to charge back from this view.
		Intent intent = getIntent();
		orderIdText.setText(intent.getStringExtra("orderId"));
		dealTypeText.setText(intent.getStringExtra("orderType"));
		dealNameText.setText(intent.getStringExtra("dealName"));
		payMoneyText.setText(intent.getStringExtra("orderMoney"));
		cardNoText.setText(intent.getStringExtra("cardNo"));
		bankNameText.setText(intent.getStringExtra("bankName"));
		cardTypeText.setText(intent.getStringExtra("cardType"));
		payFeeText.setText(intent.getStringExtra("orderFee"));
		totalMoneyText.setText(intent.getStringExtra("orderMoney"));
		orderRemark = intent.getStringExtra("orderRemark");
		productId = intent.getStringExtra("productId");
		attach = intent.getStringExtra("attach");
		// Kept in a field as well as displayed, because PayResultHandler needs the raw extra value
		// rather than the view text.
		cardNo = intent.getStringExtra("cardNo");
	}

	@Override
	protected void onDestroy() {
		ActivityStack.removeActivity(this);
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key closes only this screen, unlike the web view's back control, which finishes
		// the payment activities as a group.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

}
