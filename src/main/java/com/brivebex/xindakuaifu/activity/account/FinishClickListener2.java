package com.brivebex.xindakuaifu.activity.account;

import android.view.View;

final class FinishClickListener2 implements View.OnClickListener {
    final KFuPayAccountPwdActivity activity;

    FinishClickListener2(KFuPayAccountPwdActivity kFuPayAccountPwdActivity) {
        this.activity = kFuPayAccountPwdActivity;
    }

    /**
     * Closes the screen without sending anything entered.
     */
    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        this.activity.finish();
    }
}
