/*
 * OK button of the signature pad. If nothing has been signed, it shows a toast and the dialog
 * stays open. Otherwise it passes the pad's bitmap to the callback and dismisses the dialog; if
 * the callback throws, the dialog stays open.
 */
package com.brivebex.xindakuaifu.activity;

import android.view.View;
import android.widget.Toast;

final class SignaturePadOkListener implements View.OnClickListener {
	final SignaturePadDialog dialog;

	SignaturePadOkListener(SignaturePadDialog padDialog) {
		this.dialog = padDialog;
	}

	public final void onClick(View view) {
		if (!this.dialog.signed) {
			Toast.makeText(this.dialog.context, "您还未签名，若不想签名请点击取消！",
					Toast.LENGTH_SHORT).show();
			return;
		}
		try {
			this.dialog.callback
					.onResult(this.dialog.signaturePad.getBitmap());
			this.dialog.dismiss();
			return;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
