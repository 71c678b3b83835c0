/*
 * Listener bound to KFuPayAccountPwdActivity. A click finishes the screen with no result, so the
 * three password fields are dropped with it.
 */
package com.brivebex.xindakuaifu.activity.account;

import android.view.View;

final class PwdChangeFinishListener implements View.OnClickListener {
    final KFuPayAccountPwdActivity activity;

    PwdChangeFinishListener(KFuPayAccountPwdActivity activity) {
        this.activity = activity;
    }

    /**
     * Closes the screen without sending anything entered.
     */
    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        this.activity.finish();
    }
}
