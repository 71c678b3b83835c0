/*
 * Gates order submission on the confirmation screen. With no network it shows a message dialog,
 * and with no signature it shows a toast. Otherwise it shows a loading dialog and starts a new
 * PayOrderThread.
 */
package com.brivebex.xindakuaifu.activity.orderpay;

import android.view.View;
import android.widget.Toast;

import com.brivebex.xindakuaifu.data.DialogUtils;
import com.brivebex.xindakuaifu.data.LoadingDialog;
import com.brivebex.xindakuaifu.storage.NetworkUtils;

/**
 * 提交
 */
final class SubmitClickListener implements View.OnClickListener {
	final KFuPayOrderPaymentPayConfirmActivity activity;

	SubmitClickListener(KFuPayOrderPaymentPayConfirmActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		if (!NetworkUtils.isNetworkAvailable(activity)) {
			DialogUtils.showMessage(activity, "当前网络不可用，请设置！");
		} else if (!activity.signed) {
			Toast.makeText(activity.getApplicationContext(),
					"您还未签名，请签名后再提交订单！", Toast.LENGTH_SHORT).show();
		} else {
			// An existing dialog is reused, and PayResultHandler dismisses and clears it when the
			// thread reports back. Each click that passes the checks starts another thread.
			if (activity.loadingDialog == null) {
				activity.loadingDialog = new LoadingDialog(activity);
				activity.loadingDialog.setMessage("订单提交中......");

			}
			activity.loadingDialog.show();
			new PayOrderThread(activity).start();
		}
	}
}
