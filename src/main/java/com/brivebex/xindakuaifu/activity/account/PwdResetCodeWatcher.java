/*
 * TextWatcher for the reset screen's code field. It compares the typed text with the code the
 * server sent, shows a tick on a match and keeps codeValid in step.
 */
package com.brivebex.xindakuaifu.activity.account;

import android.text.Editable;
import android.text.TextWatcher;

import com.brivebex.xindakuaifu.R;

final class PwdResetCodeWatcher implements TextWatcher {
	final KFuPayPwdResetActivity activity;

	PwdResetCodeWatcher(KFuPayPwdResetActivity activity) {
		this.activity = activity;
	}

	public final void afterTextChanged(Editable s) {
	}

	public final void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	public final void onTextChanged(CharSequence s, int start, int before,
			int count) {
		String content = activity.checkCodeEdit.getText().toString();
		// Only an exact match counts, so extra spaces or a different case fail. While expectedCode
		// is null, equals returns false and codeValid stays false.
		if (content.equals(activity.expectedCode)) {
			activity.checkCodeEdit.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.accept, 0);
			activity.codeValid = true;
		} else {
			// codeValid is recomputed on every change, so deleting one character after a match
			// clears it and removes the tick.
			activity.codeValid = false;
			activity.checkCodeEdit.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		}
	}
}
