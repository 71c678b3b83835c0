/*
 * Toggles whether both password fields on the register screen show their text, keeping the
 * passwordVisible flag, the two input types and the checkbox background in step on every click.
 */
package com.brivebex.xindakuaifu.activity.account;

import android.text.InputType;
import android.view.View;

import com.brivebex.xindakuaifu.R;

final class PasswordVisibilityListener
	implements android.view.View.OnClickListener
{
	final KFuPayRegisterActivity activity;

	PasswordVisibilityListener(KFuPayRegisterActivity activity)
	{
		this.activity = activity;
	}

	public final void onClick(View view)
	{
		if (activity.passwordVisible)
		{
			activity.passwordVisible = false;
			// Both fields are switched together so the password and its confirmation never differ
			// in how they are shown.
			activity.passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
			activity.passwordConfirmEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
			activity.showPasswdCheckbox.setBackgroundResource(R.drawable.checkbox_non_selected);
			return;
		} else
		{
			activity.passwordVisible = true;
			// A shown password uses the visible-password variation; the hidden state goes back to
			// text class with password variation.
			activity.passwordEdit.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
			activity.passwordConfirmEdit.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
			activity.showPasswdCheckbox.setBackgroundResource(R.drawable.checkbox_selected);
			return;
		}
	}
}
