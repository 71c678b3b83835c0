/*
 * Cancel button of the signature pad; it cancels the dialog without calling the result callback.
 */
package com.brivebex.xindakuaifu.activity;

import android.view.View;

final class SignaturePadCancelListener implements View.OnClickListener {
	final SignaturePadDialog dialog;

	SignaturePadCancelListener(SignaturePadDialog padDialog) {
		this.dialog = padDialog;
	}

	public final void onClick(View view) {
		this.dialog.cancel();
	}
}
