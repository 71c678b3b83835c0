/*
 * Click listener that closes the password reset activity without setting a result.
 */
package com.brivebex.xindakuaifu.activity.account;

import android.view.View;

final class FinishActivityListener implements View.OnClickListener {
	final KFuPayPwdResetActivity activity;

	FinishActivityListener(KFuPayPwdResetActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		activity.finish();
	}
}
