/*
 * Opens KFuPayPwdResetActivity from the login screen with an explicit Intent. The login activity
 * is not finished, so leaving the reset screen returns to login.
 */
package com.brivebex.xindakuaifu.activity.account;

import android.content.Intent;
import android.view.View;

final class ResetPwdClickListener implements View.OnClickListener {
    final KFuPayLoginActivity activity;

    ResetPwdClickListener(KFuPayLoginActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(this.activity.getApplicationContext(), KFuPayPwdResetActivity.class);
        this.activity.startActivity(intent);
    }
}
