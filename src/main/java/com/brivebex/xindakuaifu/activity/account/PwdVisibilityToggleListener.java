/*
 * Toggles whether the verification code and both new-password fields show their text, and switches
 * the checkbox image to match. The phone field is never changed.
 */
package com.brivebex.xindakuaifu.activity.account;

import android.text.InputType;
import android.view.View;

import com.brivebex.xindakuaifu.R;

final class PwdVisibilityToggleListener implements View.OnClickListener {
	final KFuPayPwdResetActivity activity;

	PwdVisibilityToggleListener(KFuPayPwdResetActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		// passwordVisible holds the current state, so each click flips it and applies the other
		// input type to all three fields.
		if (activity.passwordVisible) {
			activity.passwordVisible = false;
			// Hidden mode combines the text class with the password variation to mask input.
			activity.checkCodeEdit
					.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD
							| InputType.TYPE_CLASS_TEXT);
			activity.newPwdEdit
					.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD
							| InputType.TYPE_CLASS_TEXT);
			activity.confirmPwdEdit
					.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD
							| InputType.TYPE_CLASS_TEXT);
			activity.showPwdView
					.setBackgroundResource(R.drawable.checkbox_non_selected);
		} else {
			activity.passwordVisible = true;
			activity.checkCodeEdit
					.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
			activity.newPwdEdit
					.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
			activity.confirmPwdEdit
					.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
			activity.showPwdView
					.setBackgroundResource(R.drawable.checkbox_selected);
		}
	}
}
