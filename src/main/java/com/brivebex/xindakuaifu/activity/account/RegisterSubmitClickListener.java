/*
 * Gates the register button: it checks in order that a network is available, that the agreement
 * box is ticked and that checkInput accepts the form, and only then calls startRegister.
 */
package com.brivebex.xindakuaifu.activity.account;

import android.view.View;
import android.widget.Toast;

import com.brivebex.xindakuaifu.data.DialogUtils;
import com.brivebex.xindakuaifu.storage.NetworkUtils;

final class RegisterSubmitClickListener
	implements android.view.View.OnClickListener
{
	final KFuPayRegisterActivity activity;

	RegisterSubmitClickListener(KFuPayRegisterActivity activity)
	{
		this.activity = activity;
	}

	public final void onClick(View view)
	{
		// Each failed check shows its own message and returns, so later checks run only after
		// earlier ones pass.
		if (!NetworkUtils.isNetworkAvailable(activity))
		{
			DialogUtils.showMessage(activity, "\u5F53\u524D\u7F51\u7EDC\u4E0D\u53EF\u7528\uFF0C\u8BF7\u8BBE\u7F6E\uFF01");
			return;
		}
		if (!activity.agreed)
		{
			Toast.makeText(activity.getApplicationContext(), "\u8BF7\u52FE\u9009\"\u540C\u610F\u6CE8\u518C\u534F\u8BAE\"!", Toast.LENGTH_SHORT).show();
			return;
		}
		if (KFuPayRegisterActivity.checkInput(activity))
			KFuPayRegisterActivity.startRegister(activity);
	}
}
