/*
 * Shows one order's details in two passes. onCreate first fills the text views from the order
 * passed in the "order" extra. It then shows a loading dialog and starts OrderDetailThread with
 * that order's server id. The thread posts its outcome to handler, a KFuPayOrderDetailHandler,
 * which dismisses the dialog and, on success, overwrites the same views with the server's fields.
 * The handler and the back listener reach the views and loadingDialog through package-private
 * fields, so these are assigned before the thread starts.
 */
package com.brivebex.xindakuaifu.activity.ordermanager;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.brivebex.xindakuaifu.R;
import com.brivebex.xindakuaifu.common.ActivityStack;
import com.brivebex.xindakuaifu.common.KFuPayOrder;
import com.brivebex.xindakuaifu.data.LoadingDialog;

import java.util.ArrayList;

/*******************************************************************************
 * 订单详情
 ******************************************************************************/
public class KFuPayOrderDetailActivity extends Activity {
	private TextView backButton = null;
	/** 订单号 **/
	TextView orderIdView = null;
	/** 交易类型 **/
	TextView dealTypeView = null;
	/** 交易名称 **/
	TextView dealNameView = null;
	/** 支付金额 **/
	TextView payMoneyView = null;
	/** 卡号 **/
	TextView cardNoView = null;
	/** 银行 **/
	TextView bankNameView = null;
	/** 卡类型 **/
	TextView cardTypeView = null;
	/** 交易费率 **/
	TextView payFeeView = null;
	/** 状态 **/
	TextView statusView = null;
	/** 合计 **/
	TextView totalMoneyView = null;
	
	/**
	 * Created lazily in onCreate and set back to null by the handler after it is dismissed, so a
	 * later request builds a fresh dialog.
	 */
	LoadingDialog loadingDialog = null;
	
	/**
	 * Built while the activity is constructed on the main thread, so messages sent by the worker
	 * thread are handled on the thread that may touch views.
	 */
	final Handler handler = new KFuPayOrderDetailHandler(this);

	private final View.OnClickListener backClickListener = new OrderDetailBackListener(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityStack.addActivity(this);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		this.setContentView(R.layout.kfupay_order_detail);
		backButton = (TextView)this.findViewById(R.id.tv_order_detail_back);
		
		// 初始化视图元素
		this.orderIdView = (TextView)findViewById(R.id.tv_order_detail_id);
		this.dealTypeView = (TextView)findViewById(R.id.tv_order_detail_deal_type);
		this.dealNameView = (TextView)findViewById(R.id.tv_order_detail_deal_name);
		this.payMoneyView = (TextView)findViewById(R.id.tv_order_detail_pay_money);
		this.cardNoView = (TextView)findViewById(R.id.tv_order_detail_card_no);
		this.bankNameView = (TextView)findViewById(R.id.tv_order_detail_pay_bank_name);
		this.cardTypeView = (TextView)findViewById(R.id.tv_order_detail_card_type);
		this.payFeeView = (TextView)findViewById(R.id.tv_order_detail_pay_fee);
		this.statusView = (TextView)findViewById(R.id.tv_order_detail_status);
		this.totalMoneyView = (TextView)findViewById(R.id.tv_order_detail_total_money);
		
		// 绑定事件
		backButton.setOnClickListener(backClickListener);
		
		// 读取传递过来的订单
		ArrayList<KFuPayOrder> orders = 
				this.getIntent().getParcelableArrayListExtra("order");
		// With no order passed, the views keep their layout text and no server request is made.
		if ((null == orders) || (0 == orders.size()))
			return ;
		
		KFuPayOrder order = orders.get(0);
		// 设置控件属性
		this.orderIdView.setText(order.getOrderNo());
		this.dealTypeView.setText(order.getProductName());
		this.dealNameView.setText(order.getRemark());
		// Amounts arrive as strings in the smallest unit and are shown divided by 100, so "1234"
		// becomes "12.34"; a null or empty value shows "0.00".
		String strTemp = order.getMoney();
		if ((null == strTemp) || (0 == strTemp.length()))
			this.payMoneyView.setText("0.00");
		else
			this.payMoneyView.setText(
					String.format("%.2f", Float.parseFloat(strTemp)/100));
		this.cardNoView.setText(order.getPayTime());
		this.bankNameView.setText(order.getCreateTime());
		this.cardTypeView.setText(order.getCurrency());
		strTemp = order.getRate();
		if ((null == strTemp) || (0 == strTemp.length()))
			this.payFeeView.setText("0.00");
		else
			this.payFeeView.setText(
					String.format("%.2f", Float.parseFloat(strTemp)/100));
		// Only status "1" (compared ignoring case) is shown as unpaid; any other value, including
		// null, shows as paid.
		if ("1".equalsIgnoreCase(order.getStatus()))
			this.statusView.setText("未付款");
		else
			this.statusView.setText("已付款");
		// The total copies the pay amount already formatted above, so this must run after
		// payMoneyView is set.
		this.totalMoneyView.setText(this.payMoneyView.getText());
		
		// 向服务器请求订单详情
		if (null == loadingDialog) {
			loadingDialog = new LoadingDialog(this);
			loadingDialog.setMessage("获取订单详情中......");
		}
		loadingDialog.show();
		// The request uses the server-side id, not the order number shown above, and its result
		// comes back through handler, which closes the dialog shown just before.
		new OrderDetailThread(this, order.getServerOrderId()).start();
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
