/*
 * Submits the card payment on a background thread. It reads the holder's details from
 * activity.payCard, encrypts each sensitive field with a key derived from the KeyHolder keys and a
 * fresh random sessionId, hex-encodes the results, and posts them with the order id to
 * /servlet/swipeHandlerServlet.api. The outcome goes to activity.paymentHandler: what 0 on
 * success, and what 1 on failure, with the server's msg under "reason" when the server rejects the
 * request.
 */
package com.brivebex.xindakuaifu.activity.orderpay;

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

import org.json.JSONException;
import org.json.JSONObject;

final class SubmitPaymentThread extends Thread {
    SubmitPaymentThread(KFuPayOrderPaymentCheckCodeActivity main) {
        activity = main;
    }

    @Override
    public final void run() {
        // These reads sit outside any try, so activity.payCard must be set before the thread
        // starts.
        String partnerId = activity.getResources().getString(R.string.key2);
        String mobile = activity.payCard.getPhone();
        String holderName = activity.payCard.getHolderName();
        String certNo = activity.payCard.getIdNumber();
        String cardType = activity.payCard.getCardType();
        String cardNo = activity.payCard.getCardNo();
        String cvn2 = activity.payCard.getCvv();
        String expired = activity.payCard.getExpiryDate();
        // A new sessionId per submission gives each request its own encryption key.
        String sessionId = StringUtils.generateRandomCode();
        JSONObject params = new JSONObject();
        byte[] encrypted;
        try {
            String twoKeys = KeyHolder.getFirstKey() + KeyHolder.getSecondKey();
            // Same derivation as the code request: both keys concatenated and run through
            // KeyedCipher.encrypt with the sessionId.
            String encryptionKey = KeyedCipher.encrypt(twoKeys, sessionId);
            encrypted = BlockCipher.encryptString(mobile, encryptionKey);
            String encMobile = HexCodec.encode(encrypted);
            encrypted = BlockCipher.encryptString(holderName, encryptionKey);
            String encName = HexCodec.encode(encrypted);
            encrypted = BlockCipher.encryptString(certNo, encryptionKey);
            String encCertNo = HexCodec.encode(encrypted);
            encrypted = BlockCipher.encryptString(cardNo, encryptionKey);
            String encCardNo = HexCodec.encode(encrypted);
            encrypted = BlockCipher.encryptString(cvn2, encryptionKey);
            String encCvn2 = HexCodec.encode(encrypted);
            encrypted = BlockCipher.encryptString(expired, encryptionKey);
            String encExpired = HexCodec.encode(encrypted);
            // The verification code sent is activity.pendingCode, not the text field's contents.
            encrypted = BlockCipher.encryptString(activity.pendingCode, encryptionKey);
            String encVCode = HexCodec.encode(encrypted);
            params.put("partnerId", partnerId);
            params.put("orderId", activity.orderId);
            params.put("mobile", encMobile);
            params.put("name", encName);
            params.put("certType", "0");
            params.put("certNo", encCertNo);
            params.put("cardType", cardType);
            params.put("bankCardNo", encCardNo);
            params.put("cvn2", encCvn2);
            params.put("expired", encExpired);
            params.put("vcode", encVCode);
            // The sessionId goes out in the clear as random, alongside the fields encrypted under
            // the key it produced.
            params.put("random", sessionId);
        } catch (Exception e) {
            // Any failure while encrypting or building params reports what 1 with no reason and
            // skips the network call.
            activity.paymentHandler.sendEmptyMessage(1);
            return;
        }
        Response response = ApiClient.send("/servlet/swipeHandlerServlet.api", params);
        if (response != null && response.getData() != null) {
            encrypted = response.getData().getPayload();
            try {
                // The reply bytes are read with the platform default charset, as in
                // SendCodeThread.
                JSONObject json = new JSONObject(new String(encrypted));
                boolean success = "true".equalsIgnoreCase(json.getString("success"));
                if (success) {
                    activity.paymentHandler.sendEmptyMessage(0);
                } else {
                    // A rejected request carries the server's msg as "reason"; a missing msg
                    // throws JSONException and falls back to a bare what 1.
                    Message message = activity.paymentHandler.obtainMessage();
                    message.what = 1;
                    Bundle bundle = new Bundle();
                    bundle.putString("reason", json.getString("msg"));
                    message.setData(bundle);
                    activity.paymentHandler.sendMessage(message);
                }
            } catch (JSONException e) {
                activity.paymentHandler.sendEmptyMessage(1);
            }
        } else {
            activity.paymentHandler.sendEmptyMessage(1);
        }
    }

    private KFuPayOrderPaymentCheckCodeActivity activity;
}
