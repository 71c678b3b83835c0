/*
 * Starts order submission from the confirmation screen by showing a loading dialog and then
 * running OrderSubmitThread.
 */
package com.brivebex.xindakuaifu.activity.mobilecharge;

import android.view.View;
import android.view.View.OnClickListener;

import com.brivebex.xindakuaifu.data.LoadingDialog;

final class ConfirmCommitClickListener implements OnClickListener {
	@Override
	public final void onClick(View v) {
		// The dialog is created lazily and stored on the activity. OrderResultHandler dismisses it
		// and clears the field, so the next commit builds a new one.
		if (activity.loadingDialog == null) {
			activity.loadingDialog = new LoadingDialog(activity);
			activity.loadingDialog.setMessage("订单提交中......");
		}
		activity.loadingDialog.show();
		
		// The network request runs off the main thread, and its outcome comes back through the
		// activity's handler.
		new OrderSubmitThread(activity).start();
	}
	
	final KFuPayMobileRechargeConfirmActivity activity;
	
	ConfirmCommitClickListener(KFuPayMobileRechargeConfirmActivity activity) {
		super();
		this.activity = activity;
	}
}
