/*
 * Validates the feedback form and starts submitting it. Network, content, age and gender are
 * checked in that order, and each failure shows a message and stops. When all checks pass, it
 * shows the loading dialog and starts SuggestSubmitThread, whose result goes to
 * SuggestResultHandler.
 */
package com.brivebex.xindakuaifu.activity.more;

import android.view.View;
import android.widget.Toast;

import com.brivebex.xindakuaifu.data.DialogUtils;
import com.brivebex.xindakuaifu.data.LoadingDialog;
import com.brivebex.xindakuaifu.storage.NetworkUtils;

final class SuggestCommitListener implements View.OnClickListener {

	final KFuPayMoreSuggestActivity activity;

	SuggestCommitListener(KFuPayMoreSuggestActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		if (!NetworkUtils.isNetworkAvailable(this.activity)) {
			DialogUtils.showMessage(this.activity, "当前网络不可用，请设置！");
			return;
		}

		final String suggestion = this.activity.contentInput.getText()
				.toString();

		if (suggestion == null || suggestion.length() == 0) {
			Toast.makeText(this.activity.getApplicationContext(), "建议内容不能为空！",
					Toast.LENGTH_SHORT).show();
			return;
		}

		// A label that still shows option 0 means no choice was made from the popup.
		if (this.activity.ageText.getText().toString()
				.equals(this.activity.ageOptions[0])) {
			Toast.makeText(this.activity.getApplicationContext(), "请选择您的年龄段！",
					Toast.LENGTH_SHORT).show();
			return;
		}

		if (this.activity.genderText.getText().toString()
				.equals(this.activity.genderOptions[0])) {
			Toast.makeText(this.activity.getApplicationContext(), "请选择您的性别！",
					Toast.LENGTH_SHORT).show();
			return;
		}

		// The dialog is reused while it exists. The result handler sets it to null after each
		// result, so a later submit builds a new one.
		if (this.activity.progressDialog == null) {
			this.activity.progressDialog = new LoadingDialog(this.activity);
			this.activity.progressDialog.setMessage("建议提交中......");
		}

		this.activity.progressDialog.show();

		SuggestSubmitThread thread = new SuggestSubmitThread(this.activity);
		thread.start();
	}
}
