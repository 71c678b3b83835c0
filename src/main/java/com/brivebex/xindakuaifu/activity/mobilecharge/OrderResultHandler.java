/*
 * Receives result codes from OrderSubmitThread on the handler's looper: 0 is success with a data
 * bundle, 1 is a plain failure, and 2 is a failure that may carry a reason. A success with a
 * non-empty "data" URL opens that URL in CBAWebviewActivity.
 */
package com.brivebex.xindakuaifu.activity.mobilecharge;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.brivebex.xindakuaifu.activity.orderpay.CBAWebviewActivity;
import com.brivebex.xindakuaifu.ui.MessageToast;

final class OrderResultHandler extends Handler {
	@Override
	public final void handleMessage(Message message) {
		// The dialog is closed for every code, and the field is cleared so the next commit creates
		// a new dialog.
		if (activity.loadingDialog != null) {
			activity.loadingDialog.dismiss();
			activity.loadingDialog = null;
		}
		
		switch (message.what) {
		// 成功
		case 0:
			String data = message.getData().getString("data");
			// A success reply with no "data" value, or an empty one, only closes the dialog.
			if (data != null && data.length() != 0) {
				Intent intent = new Intent();
				intent.putExtra("url", data);
				intent.setClass(activity.getApplicationContext(), CBAWebviewActivity.class);
				activity.startActivity(intent);
			}
			break;
			
		// 失败
		case 1:
			Toast.makeText(activity.getApplicationContext(), "下单失败，请稍后重试！", Toast.LENGTH_SHORT).show();
			break;
			
		// 失败，可能附带原因
		case 2:
			// The whole message is passed along, and its bundle may hold the "reason" set by the
			// submit thread.
			MessageToast.showMessageToast(activity.getApplicationContext(), "下单失败，请稍后重试！", message);
			break;
		}
	}
	
	final KFuPayMobileRechargeConfirmActivity activity;

	OrderResultHandler(KFuPayMobileRechargeConfirmActivity activity) {
		super();
		this.activity = activity;
	}
}
