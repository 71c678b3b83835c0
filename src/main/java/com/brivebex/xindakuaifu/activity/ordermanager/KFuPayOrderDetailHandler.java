/*
 * Runs on the main thread and applies the outcome of OrderDetailThread to
 * KFuPayOrderDetailActivity. Message code 0 carries the order fields in the message's Bundle and
 * rewrites every detail view. Code 1 shows a fixed failure toast, and code 2 passes the message to
 * MessageToast along with the same fallback text. Whatever the code, the loading dialog is
 * dismissed and cleared first.
 */
package com.brivebex.xindakuaifu.activity.ordermanager;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.brivebex.xindakuaifu.storage.StringUtils;
import com.brivebex.xindakuaifu.ui.MessageToast;

final class KFuPayOrderDetailHandler extends Handler {
	final KFuPayOrderDetailActivity activity;
	
	KFuPayOrderDetailHandler(final KFuPayOrderDetailActivity activity) {
		this.activity = activity;
	}
	
	/*******************************************************************************
	 * 消息处理
	 ******************************************************************************/
	@Override
	public final void handleMessage(final Message msg) {
		// Done before the switch, so the dialog is closed whatever code the thread reports,
		// including unknown ones.
		if (null != activity.loadingDialog) {
			activity.loadingDialog.dismiss();
			activity.loadingDialog = null;
		}
		
		switch (msg.what) {
		case 0:
			Bundle bundle = msg.getData();
			
			activity.orderIdView.setText(bundle.getString("clientOrderId"));
			activity.dealTypeView.setText(bundle.getString("productName"));
			activity.dealNameView.setText(bundle.getString("remark"));
			String strTmp = bundle.getString("money");
			if ((null == strTmp) || (0 == strTmp.length()))
				activity.payMoneyView.setText("0.00");
			else
				activity.payMoneyView.setText(
						String.format("%.2f", Float.parseFloat(strTmp)/100));
			// Unlike in onCreate, the card number here comes from the server and is masked before
			// display.
			activity.cardNoView.setText(StringUtils.maskCardNumber(bundle.getString("cardNo")));
			activity.bankNameView.setText(bundle.getString("bankName"));
			// Card type "1" shows as credit card; anything else, including a missing value, shows
			// as debit card.
			if ("1".equalsIgnoreCase(bundle.getString("cardType")))
				activity.cardTypeView.setText("信用卡");
			else
				activity.cardTypeView.setText("借记卡");
			strTmp = bundle.getString("rate");
			if ((null == strTmp) || (0 == strTmp.length()))
				activity.payFeeView.setText("0.00");
			else
				activity.payFeeView.setText(
						String.format("%.2f", Float.parseFloat(strTmp)/100));
			if ("1".equalsIgnoreCase(bundle.getString("status")))
				activity.statusView.setText("未付款");
			else
				activity.statusView.setText("已付款");
			activity.totalMoneyView.setText(activity.payMoneyView.getText());
			break;
		case 1:
			Toast.makeText(activity.getApplicationContext(), 
				"获取订单详情失败，请稍后重试！", Toast.LENGTH_SHORT).show();
			break;
		case 2:
			// The message carries a "reason" string when the server answered with success false; a
			// code-2 message sent for a missing response has no reason in its data.
			MessageToast.showMessageToast(
				activity.getApplicationContext(), 
				"获取订单详情失败，请稍后重试！", 
				msg);
			break;
		default:
			break;
		}
	}

}
