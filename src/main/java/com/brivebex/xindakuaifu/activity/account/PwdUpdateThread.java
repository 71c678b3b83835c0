/*
 * Sends a password change for the stored user from a background thread. Both the old and new
 * passwords are encrypted with one key built from the KeyHolder keys and a fresh random code. They
 * are posted with the user id, a partner id from the key2 string resource and the random code to
 * /api/userUpdatePw.json. The activity's handler then gets code 0 on success, 1 on a local
 * encryption or JSON error, or 2 when there is no response or the server refuses, with its msg as
 * the reason.
 */
package com.brivebex.xindakuaifu.activity.account;

import android.os.Bundle;
import android.os.Message;

import com.brivebex.xindakuaifu.R;
import com.brivebex.xindakuaifu.api.ApiClient;
import com.brivebex.xindakuaifu.digest.HexCodec;
import com.brivebex.xindakuaifu.net.BlockCipher;
import com.brivebex.xindakuaifu.net.KeyHolder;
import com.brivebex.xindakuaifu.net.KeyedCipher;
import com.brivebex.xindakuaifu.net.Response;
import com.brivebex.xindakuaifu.storage.StringUtils;
import com.brivebex.xindakuaifu.storage.UserPrefs;

import org.json.JSONException;
import org.json.JSONObject;

final class PwdUpdateThread extends Thread {
    final KFuPayAccountPwdActivity activity;
    private String newPassword;
    private String oldPassword;

    public PwdUpdateThread(KFuPayAccountPwdActivity activity, String oldPassword, String newPassword) {
        this.oldPassword = null;
        this.newPassword = null;
        this.activity = activity;
        this.oldPassword = oldPassword;
        this.newPassword = newPassword;
    }

    @Override // java.lang.Thread, java.lang.Runnable
    public final void run() {
        Response response;
        // The user id is taken from UserPrefs, where LoginThread saves it, not from the form.
        String userName = UserPrefs.getInstance(this.activity.getApplicationContext()).getUserId();
        String key2 = this.activity.getResources().getString(R.string.key2);
        String random = StringUtils.generateRandomCode();
        JSONObject param = new JSONObject();
        try {
            // Both passwords are encrypted with this one key, and the single random value is sent
            // alongside them.
            String encryptKey = KeyedCipher.encrypt(String.valueOf(KeyHolder.getFirstKey()) + KeyHolder.getSecondKey(), random);
            byte[] passwordData1 = BlockCipher.encryptString(this.oldPassword, encryptKey);
            byte[] passwordData2 = BlockCipher.encryptString(this.newPassword, encryptKey);
            param.put("userId", userName);
            param.put("partnerId", key2);
            param.put("oldPwd", HexCodec.encode(passwordData1));
            param.put("newPwd", HexCodec.encode(passwordData2));
            param.put("random", random);
        } catch (Exception e) {
            this.activity.handler.sendEmptyMessage(1);
            return;
        }
        response = ApiClient.send("/api/userUpdatePw.json", param);
        // No response, or no data part, gives code 2 with no reason Bundle.
        if (response == null || response.getData() == null) {
            this.activity.handler.sendEmptyMessage(2);
            return;
        }
        byte[] rspData = response.getData().getPayload();
        try {
            JSONObject jsonObject = new JSONObject(new String(rspData));
            // A missing success or msg key throws JSONException and is reported as code 1.
            boolean success = "true".equalsIgnoreCase(jsonObject.getString("success"));
            if (success) {
                this.activity.handler.sendEmptyMessage(0);
                return;
            }
            Message message = this.activity.handler.obtainMessage();
            message.what = 2;
            Bundle data = new Bundle();
            String reason = jsonObject.getString("msg");
            data.putString("reason", reason);
            message.setData(data);
            this.activity.handler.sendMessage(message);
        } catch (JSONException e2) {
            this.activity.handler.sendEmptyMessage(1);
        }
    }
}
