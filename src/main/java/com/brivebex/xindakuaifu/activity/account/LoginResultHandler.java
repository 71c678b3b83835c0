package com.brivebex.xindakuaifu.activity.account;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

/**
 * Starts the swiper only when message 0 carries a "ksn" equal to the activity's ksn; everything
 * else is ignored.
 */
final class LoginResultHandler extends Handler {
    final KFuPayLoginActivity activity;

    LoginResultHandler(KFuPayLoginActivity activity) {
        this.activity = activity;
    }

    @Override // android.os.Handler
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                Bundle bundle = msg.getData();
                String ksn = bundle.getString("ksn");
                String key = bundle.getString("key");
                // Message 0 must carry "ksn", because equals is called on it.
                if (ksn.equals(this.activity.ksn)) {
                    this.activity.swiper.initial(key);
                    return;
                }
                return;
            default:
                return;
        }
    }
}
