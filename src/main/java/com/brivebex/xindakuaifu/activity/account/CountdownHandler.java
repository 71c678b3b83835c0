/*
 * Drives the retry state of the verification-code button from handler messages: code 0 resets the
 * countdown to 120 and schedules the first CountdownTask tick one second later, while codes 1 and
 * 2 make a new request possible at once.
 */
package com.brivebex.xindakuaifu.activity.account;

import android.os.Handler;
import android.os.Message;

final class CountdownHandler extends Handler
{

    CountdownHandler(KFuPayRegisterActivity activity)
    {
        this.activity = activity;
    }

    public final void handleMessage(Message message)
    {
        switch(message.what)
        {
        // Any other code is ignored and leaves the countdown state untouched.
        default:
            return;

        case 0:
            activity.countdownSeconds = 120;
            activity.canRetryVcode = false;
            activity.vcodeRetryView.setText("120\u79D2");
            activity.mainHandler.postDelayed(activity.countdownTask, 1000L);
            return;

        case 1:
        case 2:
            activity.canRetryVcode = true;
            activity.vcodeRetryView.setText("\u91CD\u65B0\u83B7\u53D6");
            return;
        }
    }

    final KFuPayRegisterActivity activity;
}
