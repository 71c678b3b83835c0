/*
 * Reacts to code-request outcomes: message 0 locks retrying and starts a fresh 120-second
 * countdown, and message 1 unlocks retrying at once.
 */
package com.brivebex.xindakuaifu.activity.orderpay;

import android.os.Handler;
import android.os.Message;

final class CodeStateHandler extends Handler {

    CodeStateHandler(KFuPayOrderPaymentCheckCodeActivity main) {
        activity = main;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                activity.retrySeconds = 120;
                activity.retryEnabled = false;
                activity.retryView.setText("120秒");
                // The first tick runs after one second, so the label next shows 119 and
                // CountdownRunnable carries on from there.
                activity.handler.postDelayed(activity.countdownRunnable, 1000L);
                break;

            case 1:
                activity.retryEnabled = true;
                activity.retryView.setText("重新获取");
                break;

            default:
                break;
        }
    }

    private KFuPayOrderPaymentCheckCodeActivity activity;
}
