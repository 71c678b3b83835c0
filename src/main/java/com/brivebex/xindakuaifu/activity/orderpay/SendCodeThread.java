/*
 * Requests a verification code on a background thread and stores the result on
 * KFuPayOrderPaymentCheckCodeActivity. It posts /api/sendMsg.json with the phone number and the
 * last four card digits, decrypts the returned vcode with a key built from the KeyHolder keys and
 * the reply's random value, and records pendingCode, codePeriod and codeSentMillis before
 * signalling. messageHandler receives what 0 on success and what 1 on any failure.
 */
package com.brivebex.xindakuaifu.activity.orderpay;

import android.widget.Toast;

import com.brivebex.xindakuaifu.R;
import com.brivebex.xindakuaifu.api.ApiClient;
import com.brivebex.xindakuaifu.digest.HexCodec;
import com.brivebex.xindakuaifu.net.BlockCipher;
import com.brivebex.xindakuaifu.net.KeyHolder;
import com.brivebex.xindakuaifu.net.KeyedCipher;
import com.brivebex.xindakuaifu.net.Response;

import org.json.JSONObject;

final class SendCodeThread extends Thread {
    SendCodeThread(KFuPayOrderPaymentCheckCodeActivity main) {
        activity = main;
    }

    @Override
    public final void run() {
        if (activity.payCard != null) {
            String cardNo = activity.payCard.getCardNo();
            String mobile = activity.payCard.getPhone();
            String oemId = activity.getResources().getString(R.string.oem_id);
            // Only the last four characters are sent; for example 1234567812345678 gives 5678. A
            // number shorter than four characters throws here, before the try, out of run.
            String suffix = cardNo.substring(cardNo.length() - 4);
            String partnerId = activity.getResources().getString(R.string.key2);
            JSONObject params = new JSONObject();
            try {
                params.put("mobile", mobile);
                params.put("type", "004");
                params.put("oemId", oemId);
                params.put("partnerId", partnerId);
                params.put("cardNo", suffix);
                Response response = ApiClient.send("/api/sendMsg.json", params);
                if (response != null && response.getData() != null) {
                    byte[] bytes = response.getData().getPayload();
                    JSONObject json = new JSONObject(new String(bytes));
                    boolean success = "true".equalsIgnoreCase(json.getString("success"));
                    if (success) {
                        JSONObject result = json.getJSONObject("result");
                        // Without vcode the previous pendingCode stays, yet the request still
                        // counts as a success below.
                        if (!result.isNull("vcode")) {
                            String random = result.getString("random");
                            String twoKeys = KeyHolder.getFirstKey() + KeyHolder.getSecondKey();
                            // The key is the two KeyHolder keys concatenated and passed with
                            // random through KeyedCipher.encrypt, so each reply's random yields
                            // its own key.
                            String encodingKey = KeyedCipher.encrypt(twoKeys, random);
                            byte[] vCodeBytes = HexCodec.decode(result.getString("vcode"));
                            byte[] decodedVCode = BlockCipher.decryptString(vCodeBytes, encodingKey);
                            activity.pendingCode = new String(decodedVCode, "UTF-8");
                        }
                        if (!result.isNull("period"))
                            activity.codePeriod = result.getString("period");
                        // The send time is stamped after the fields are stored, and the expiry
                        // check measures from it against codePeriod.
                        activity.codeSentMillis = System.currentTimeMillis();
                        activity.messageHandler.sendEmptyMessage(0);
                    } else {
                        activity.messageHandler.sendEmptyMessage(1);
                    }
                } else {
                    activity.messageHandler.sendEmptyMessage(1);
                }
            } catch (Exception e) {
                activity.messageHandler.sendEmptyMessage(1);
            }
        } else {
            // Toast needs a looper thread, so this message is shown through runOnUiThread rather
            // than from this worker.
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    Toast.makeText(activity.getApplicationContext(), "您的支付卡信息不正确，请重新下单支付！", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    private KFuPayOrderPaymentCheckCodeActivity activity;
}
