/*
 * Runs on the main thread to act on PayOrderThread's messages. It first closes the loading dialog,
 * then for what 0 either passes the returned data to a_2.a or opens the check-code screen with the
 * order id and card number. For what 1 or 2 it shows a failure message.
 */
package com.brivebex.xindakuaifu.activity.orderpay;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.brivebex.xindakuaifu.ui.MessageToast;
import com.unionpay.a_2;

/**
 * 处理下单结果
 */
final class PayResultHandler extends Handler {
	final KFuPayOrderPaymentPayConfirmActivity activity;

	PayResultHandler(KFuPayOrderPaymentPayConfirmActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		// Dismissing and clearing the dialog first means the next submit builds a fresh one.
		if (activity.loadingDialog != null) {
			activity.loadingDialog.dismiss();
			activity.loadingDialog = null;
		}
		switch (msg.what) {
		case 0:
			// 下单成功
			Bundle data = msg.getData();
			// 产品10017 由银联插件支付
			if ("10017".equals(activity.productId)) {
				String tn = data.getString("data");
				// -1 is the only return value handled here; it leads to an install prompt whose
				// buttons use InstallPluginClickListener and CancelClickListener.
				int ret = a_2.a(activity, tn, "00");
				if (ret == -1) {
					AlertDialog.Builder dialog = new AlertDialog.Builder(
							activity);
					dialog.setTitle("安装提示");
					dialog.setMessage("请先安装支付插件");
					dialog.setPositiveButton("确认",
							new InstallPluginClickListener(this));
					dialog.setNegativeButton("取消",
							new CancelClickListener(this));
					dialog.create().show();
				}
			} else {
				Intent intent = new Intent();
				intent.putExtra("orderId",
						data.getString("orderId"));
				intent.putExtra("payCardNo", activity.cardNo);
				intent.setClass(activity.getApplicationContext(),
						KFuPayOrderPaymentCheckCodeActivity.class);
				activity.startActivity(intent);
			}
			break;
		case 1:
			// 下单失败
			Toast.makeText(activity.getApplicationContext(),
					"下单失败，请稍后重试！", Toast.LENGTH_SHORT).show();
			break;
		case 2:
			// 下单出错
			MessageToast.showMessageToast(activity.getApplicationContext(),
					"下单失败，请稍后重试！", msg);
			break;
		default:
			break;
		}
	}
}
