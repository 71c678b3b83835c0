/*
 * Clear button: wipes the pad and resets the signed flag, so OK refuses until the flag is set
 * again.
 */
package com.brivebex.xindakuaifu.activity;

import android.view.View;

final class SignaturePadClearListener implements View.OnClickListener {
	final SignaturePadDialog dialog;

	SignaturePadClearListener(SignaturePadDialog dialog) {
		this.dialog = dialog;
	}

	public final void onClick(View view) {
		this.dialog.signed = false;
		this.dialog.signaturePad.clear();
	}
}
