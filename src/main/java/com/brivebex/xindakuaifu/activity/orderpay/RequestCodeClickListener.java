/*
 * Handles the request-code button: while the countdown blocks retries it only toasts, otherwise it
 * checks the network and starts a SendCodeThread.
 */
package com.brivebex.xindakuaifu.activity.orderpay;

import android.view.View;
import android.widget.Toast;

import com.brivebex.xindakuaifu.data.DialogUtils;
import com.brivebex.xindakuaifu.storage.NetworkUtils;

final class RequestCodeClickListener implements View.OnClickListener {
    RequestCodeClickListener(KFuPayOrderPaymentCheckCodeActivity main) {
        activity = main;
    }

    @Override
    public final void onClick(View v) {
        if (activity.retryEnabled) {
            if (!NetworkUtils.isNetworkAvailable(activity.getApplicationContext())) {
                DialogUtils.showMessage(activity, "当前网络不可用，请设置！");
                return;
            }
            // The request runs off the main thread; the toast shows at once without waiting for
            // the reply, whose outcome arrives later through the activity's messageHandler.
            new SendCodeThread(activity).start();

            Toast.makeText(activity.getApplicationContext(), "获取验证码中......", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(activity.getApplicationContext(), "请在倒计时结束后，再获取！", Toast.LENGTH_SHORT).show();
        }
    }

    private KFuPayOrderPaymentCheckCodeActivity activity;
}
