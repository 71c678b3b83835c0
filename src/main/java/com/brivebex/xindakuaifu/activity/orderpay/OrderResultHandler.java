/*
 * Receives the order request's outcome, always closes the loading dialog first, then either opens
 * the returned page in CBAWebviewActivity or tells the user the order failed.
 */
package com.brivebex.xindakuaifu.activity.orderpay;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.brivebex.xindakuaifu.ui.MessageToast;

final class OrderResultHandler extends Handler {

    OrderResultHandler(KFuPayOrderPaymentConfirmActivity main) {
        activity = main;
    }

    @Override
    public final void handleMessage(Message msg) {
        // Runs for every message, so the spinner closes whatever the outcome; a null dialog is
        // skipped.
        if (activity.loadingDialog != null) {
            activity.loadingDialog.dismiss();
            KFuPayOrderPaymentConfirmActivity.clearLoadingDialog(activity);
        }
        switch (msg.what) {
            case 0:
                Bundle bundle = msg.getData();
                String cardUrl = bundle.getString("data");
                // A null or empty value under "data" closes the dialog and does nothing else.
                if (cardUrl != null && cardUrl.length() != 0) {
                    Intent intent = new Intent();
                    intent.putExtra("url", cardUrl);
                    intent.setClass(activity.getApplicationContext(), CBAWebviewActivity.class);
                    activity.startActivity(intent);
                }
                break;

            case 1:
                Toast.makeText(activity.getApplicationContext(), "下单失败，请稍后重试！", Toast.LENGTH_SHORT).show();
                break;

            case 2:
                // Case 2 passes the whole message on, so MessageToast receives its data as well as
                // the fallback text.
                MessageToast.showMessageToast(activity.getApplicationContext(), "下单失败，请稍后重试！", msg);
                break;

            default:
                break;
        }
    }

    private KFuPayOrderPaymentConfirmActivity activity;
}
