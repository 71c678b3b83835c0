/*
 * Handles the request-code tap on the reset screen. It refuses while canGetCode is false, then
 * checks the network and the phone number before starting PwdResetVcodeThread.
 */
package com.brivebex.xindakuaifu.activity.account;

import android.view.View;
import android.widget.Toast;

import com.brivebex.xindakuaifu.data.DialogUtils;
import com.brivebex.xindakuaifu.storage.NetworkUtils;
import com.brivebex.xindakuaifu.storage.StringUtils;

final class SendVcodeListener implements View.OnClickListener {

	final KFuPayPwdResetActivity activity;

	SendVcodeListener(KFuPayPwdResetActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		// canGetCode is only read here; when it is false the user is told to wait for the
		// countdown to end.
		if (activity.canGetCode) {
			if (!NetworkUtils.isNetworkAvailable(activity)) {
				String message = "当前网络不可用，请设置！";
				DialogUtils.showMessage(activity, message);
			} else {
				String phone = activity.phoneEdit.getText().toString();
				// Same rule as registration: exactly 11 digits beginning with 1.
				String regex = "[1]{1}[0-9]{10}";
				boolean matches = StringUtils.matchesPattern(phone, regex);
				if (!matches) {
					Toast.makeText(activity.getApplicationContext(),
							"请输入正确的手机号码！", Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(activity.getApplicationContext(), "获取验证码中......",
							Toast.LENGTH_SHORT).show();
					// Each accepted tap starts its own request thread.
					Thread thread = new PwdResetVcodeThread(activity);
					thread.start();
				}
			}
		} else {
			Toast.makeText(activity.getApplicationContext(), "请在倒计时结束后，再获取验证码！",
					Toast.LENGTH_SHORT).show();
		}
	}
}
