/*
 * Opens SignaturePadDialog on the confirmation activity when the sign area is clicked. It hands
 * the dialog a PayConfirmSignCallback, which casts the result it receives to a Bitmap and updates
 * the activity.
 */
package com.brivebex.xindakuaifu.activity.orderpay;

import android.view.View;

import com.brivebex.xindakuaifu.activity.SignaturePadDialog;

/**
 * 签名监听
 */
final class SignClickListener implements View.OnClickListener {
	final KFuPayOrderPaymentPayConfirmActivity activity;

	SignClickListener(KFuPayOrderPaymentPayConfirmActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		SignaturePadDialog dialog = new SignaturePadDialog(activity,
				new PayConfirmSignCallback(this));
		dialog.show();
	}
}
