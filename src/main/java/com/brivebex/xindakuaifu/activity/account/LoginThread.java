/*
 * Performs the login request off the main thread. It encrypts the password with a key derived from
 * the two KeyHolder keys and a fresh random code, posts the fields to /api/userLogin.json, and on
 * success copies the returned profile fields into UserPrefs. Every outcome ends with one message
 * on the activity's msgHandler: 0 for success, 1 for a local encryption or JSON failure, and 2 for
 * no response or a refusal from the server, with its msg as the reason.
 */
package com.brivebex.xindakuaifu.activity.account;

import android.os.Bundle;
import android.os.Message;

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

final class LoginThread extends Thread {
    final KFuPayLoginActivity activity;
    private String userName = null;
    private String password = null;
    private String longitude = null;
    private String latitude = null;
    private String version = null;

    public LoginThread(KFuPayLoginActivity activity, String account, String password, String longitude, String latitude, String version) {
        this.activity = activity;
        this.userName = account;
        this.password = password;
        this.longitude = longitude;
        this.latitude = latitude;
        this.version = version;
    }

    @Override // java.lang.Thread, java.lang.Runnable
    public final void run() {
        JSONObject param = new JSONObject();
        try {
            param.put("userId", this.userName);
            // A new random code is made for each attempt. It goes into the key derivation and is
            // also sent as the random field.
            String random = StringUtils.generateRandomCode();
            String encryptKey = KeyedCipher.encrypt(String.valueOf(KeyHolder.getFirstKey()) + KeyHolder.getSecondKey(), random);
            byte[] realData = BlockCipher.encryptString(this.password, encryptKey);
            // The encrypted bytes are sent hex-encoded, and the plain password is never put into
            // param.
            param.put("password", HexCodec.encode(realData));
            param.put("random", random);
            param.put("longitude", this.longitude);
            param.put("latitude", this.latitude);
            param.put("version", this.version);
        } catch (Exception ex) {
            this.activity.msgHandler.sendEmptyMessage(1);
            return;
        }
        Response response = ApiClient.send("/api/userLogin.json", param);
        // A null response, or one without a data part, is reported as code 2 with no reason
        // Bundle.
        if (response == null || response.getData() == null) {
            this.activity.msgHandler.sendEmptyMessage(2);
            return;
        }
        byte[] rspData = response.getData().getPayload();
        try {
            // new String(bytes) decodes the body with the platform default charset.
            JSONObject jsonObject = new JSONObject(new String(rspData));
            // success is read as a string and compared ignoring case, so a JSON boolean true also
            // matches. A missing success key throws and ends as code 1.
            boolean success = "true".equalsIgnoreCase(jsonObject.getString("success"));
            if (success) {
                JSONObject jsonResult = jsonObject.getJSONObject("result");
                UserPrefs pref = UserPrefs.getInstance(this.activity.getApplicationContext());
                // Each profile field is stored only when present and not JSON null, so a field
                // missing from the reply keeps its previously saved value.
                if (!jsonResult.isNull("id")) {
                    String id = jsonResult.getString("id");
                    pref.setLoginId(id);
                }
                if (!jsonResult.isNull("userId")) {
                    String userId = jsonResult.getString("userId");
                    pref.setUserId(userId);
                }
                if (!jsonResult.isNull("isBusiness")) {
                    String isBusiness = jsonResult.getString("isBusiness");
                    pref.setBusinessState(isBusiness);
                }
                if (!jsonResult.isNull("businessName")) {
                    String businessName = jsonResult.getString("businessName");
                    pref.setBusinessName(businessName);
                }
                if (!jsonResult.isNull("certNo")) {
                    String certNo = jsonResult.getString("certNo");
                    pref.setCertNo(certNo);
                }
                if (!jsonResult.isNull("agentId")) {
                    String agentId = jsonResult.getString("agentId");
                    pref.setAgentId(agentId);
                }
                // A single rate clears the tiered rates; otherwise each tier is stored
                if (!jsonResult.isNull("moveRate")) {
                    // For example, moveRate "0.6" stores 0.6 and sets moveRate1 to moveRate3 to
                    // null. An empty moveRate stores null for all four.
                    String moveRate = jsonResult.getString("moveRate");
                    if (moveRate.length() != 0) {
                        pref.setMoveRate(moveRate);
                    } else {
                        pref.setMoveRate(null);
                    }
                    pref.setMoveRate1(null);
                    pref.setMoveRate2(null);
                    pref.setMoveRate3(null);
                } else {
                    // Without moveRate, each tier that is present and non-empty is stored, and any
                    // missing, null or empty tier is cleared. Tiers from an earlier login
                    // therefore never remain.
                    pref.setMoveRate(null);
                    if (!jsonResult.isNull("moveRate1")) {
                        String moveRate1 = jsonResult.getString("moveRate1");
                        if (moveRate1.length() != 0) {
                            pref.setMoveRate1(moveRate1);
                        } else {
                            pref.setMoveRate1(null);
                        }
                    } else {
                        pref.setMoveRate1(null);
                    }
                    if (!jsonResult.isNull("moveRate2")) {
                        String moveRate2 = jsonResult.getString("moveRate2");
                        if (moveRate2.length() != 0) {
                            pref.setMoveRate2(moveRate2);
                        } else {
                            pref.setMoveRate2(null);
                        }
                    } else {
                        pref.setMoveRate2(null);
                    }
                    if (!jsonResult.isNull("moveRate3")) {
                        String moveRate3 = jsonResult.getString("moveRate3");
                        if (moveRate3.length() != 0) {
                            pref.setMoveRate3(moveRate3);
                        } else {
                            pref.setMoveRate3(null);
                        }
                    } else {
                        pref.setMoveRate3(null);
                    }
                }
                if (!jsonResult.isNull("lastLoginDateStr")) {
                    String lastLoginDateStr = jsonResult.getString("lastLoginDateStr");
                    pref.setLastLoginDate(lastLoginDateStr);
                }
                // Code 0 is sent only after every setter above has run.
                this.activity.msgHandler.sendEmptyMessage(0);
                return;
            }
            // On refusal, the server's msg is put in a Bundle under reason for LoginHandler. A
            // missing msg key throws and ends as code 1 instead.
            Message message = this.activity.msgHandler.obtainMessage();
            message.what = 2;
            Bundle data = new Bundle();
            String errMsg = jsonObject.getString("msg");
            data.putString("reason", errMsg);
            message.setData(data);
            this.activity.msgHandler.sendMessage(message);
        } catch (JSONException e) {
            this.activity.msgHandler.sendEmptyMessage(1);
        }
    }
}
