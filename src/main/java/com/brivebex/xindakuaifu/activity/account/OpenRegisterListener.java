/*
 * Click listener on the login screen that calls the static KFuPayLoginActivity.openRegister with
 * the activity given at construction.
 */
package com.brivebex.xindakuaifu.activity.account;

import android.view.View;

/**
 * Holds no state; every click goes to the activity.
 */
final class OpenRegisterListener implements View.OnClickListener {
    final KFuPayLoginActivity activity;

    OpenRegisterListener(KFuPayLoginActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        KFuPayLoginActivity.openRegister(this.activity);
    }
}
