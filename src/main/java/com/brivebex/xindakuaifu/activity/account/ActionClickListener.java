package com.brivebex.xindakuaifu.activity.account;

import android.view.View;

/**
 * Holds no state; every click goes to the activity.
 */
final class ActionClickListener implements View.OnClickListener {
    final KFuPayLoginActivity activity;

    ActionClickListener(KFuPayLoginActivity kFuPayLoginActivity) {
        this.activity = kFuPayLoginActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        KFuPayLoginActivity.openRegister(this.activity);
    }
}
