/*
 * Handles the reset button. After a network check and input validation it shows a loading dialog,
 * encrypts the new password and verification code, and starts FindPwdThread; the outcome returns
 * through resultHandler.
 */
package com.brivebex.xindakuaifu.activity.account;

import android.view.View;

import com.brivebex.xindakuaifu.R;
import com.brivebex.xindakuaifu.data.DialogUtils;
import com.brivebex.xindakuaifu.data.LoadingDialog;
import com.brivebex.xindakuaifu.digest.HexCodec;
import com.brivebex.xindakuaifu.net.BlockCipher;
import com.brivebex.xindakuaifu.net.KeyHolder;
import com.brivebex.xindakuaifu.net.KeyedCipher;
import com.brivebex.xindakuaifu.storage.NetworkUtils;
import com.brivebex.xindakuaifu.storage.StringUtils;

import org.json.JSONObject;

final class PwdResetSubmitListener implements View.OnClickListener {
	final KFuPayPwdResetActivity activity;

	PwdResetSubmitListener(KFuPayPwdResetActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		if (!NetworkUtils.isNetworkAvailable(activity)) {
			String message = "当前网络不可用，请设置！";
			DialogUtils.showMessage(activity, message);
			return;
		}
		String phone = activity.phoneEdit.getText().toString();
		String checkCode = activity.checkCodeEdit.getText().toString();
		String pwd = activity.newPwdEdit.getText().toString();
		String confirm = activity.confirmPwdEdit.getText().toString();
		String oemId = activity.getResources().getString(R.string.oem_id);
		// A fresh random value is made on each click; it feeds the key derivation and is also sent
		// in the request.
		String random = StringUtils.generateRandomCode();

		boolean isInput = KFuPayPwdResetActivity.checkResetInput(activity, phone,
				checkCode, pwd, confirm);
		if (isInput) {
			if (activity.loadingDialog == null) {
				activity.loadingDialog = new LoadingDialog(activity);
				activity.loadingDialog.setMessage("密码重置中......");
			}
			activity.loadingDialog.show();

			JSONObject obj = new JSONObject();
			try {
				String key1 = KeyHolder.getFirstKey();
				String key2 = KeyHolder.getSecondKey();
				// The per-request key comes from encrypting the two joined key parts with the
				// random value. That key then encrypts both the password and the code.
				String key = KeyedCipher.encrypt(key1 + key2, random);
				byte[] pwdBytes = BlockCipher.encryptString(pwd, key);
				byte[] vCodeBytes = BlockCipher.encryptString(checkCode, key);
				obj.put("userId", phone);
				// Cipher output is hex-encoded so it can be placed in the JSON as text.
				obj.put("vcode", HexCodec.encode(vCodeBytes));
				obj.put("oemId", oemId);
				obj.put("newPwd", HexCodec.encode(pwdBytes));
				obj.put("random", random);
				Thread thread = new FindPwdThread(activity, obj);
				thread.start();
			} catch (Exception e) {
				// Any failure while building the request sends code 1, so the handler still
				// dismisses the dialog shown above.
				activity.resultHandler.sendEmptyMessage(1);
			}
		}
	}
}
