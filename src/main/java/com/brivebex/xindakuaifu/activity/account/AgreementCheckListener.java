/*
 * Toggles the register screen's agreement flag on each click and swaps the checkbox background to
 * match, so the flag that RegisterSubmitClickListener checks and the drawable the user sees always
 * change together.
 */
package com.brivebex.xindakuaifu.activity.account;

import android.view.View;

import com.brivebex.xindakuaifu.R;

final class AgreementCheckListener
	implements android.view.View.OnClickListener
{
	final KFuPayRegisterActivity activity;

	AgreementCheckListener(KFuPayRegisterActivity activity)
	{
		this.activity = activity;
	}

	public final void onClick(View view)
	{
		if (activity.agreed)
		{
			activity.agreed = false;
			activity.agreeCheckbox.setBackgroundResource(R.drawable.checkbox_non_selected);
			return;
		} else
		{
			activity.agreed = true;
			activity.agreeCheckbox.setBackgroundResource(R.drawable.checkbox_selected);
			return;
		}
	}
}
