/*
 * Handler driving the get-code button on the reset screen. PwdResetVcodeThread sends 0 after a
 * successful send, 2 when the server refuses or returns no data, and 1 on an exception.
 */
package com.brivebex.xindakuaifu.activity.account;

import android.os.Handler;
import android.os.Message;

/**
 * Code 0 starts a 120-second lockout on requesting a code; codes 1 and 2 allow a new request at
 * once.
 */
final class PwdResetCountdownHandler extends Handler {
    final KFuPayPwdResetActivity activity;

    PwdResetCountdownHandler(KFuPayPwdResetActivity activity) {
        this.activity = activity;
    }

    @Override // android.os.Handler
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                // The countdown state starts here. countdownTask is posted on activity.handler,
                // not on this handler.
                this.activity.countdownSeconds = 120;
                this.activity.canGetCode = false;
                this.activity.getCodeView.setText("120秒");
                // The first tick runs one second later, so "120秒" shows until then and becomes
                // "119秒".
                this.activity.handler.postDelayed(this.activity.countdownTask, 1000L);
                return;
            case 1:
            case 2:
                // Both failure codes share this branch: the button text resets and a new request
                // is allowed.
                this.activity.canGetCode = true;
                this.activity.getCodeView.setText("重新获取");
                return;
            // Any other code leaves the button unchanged.
            default:
                return;
        }
    }
}
