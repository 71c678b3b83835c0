/*
 * Closes the recharge entry screen it holds when the view it is attached to, the back label, is
 * clicked.
 */
package com.brivebex.xindakuaifu.activity.qcharge;

import android.view.View;

final class BackClickListener implements View.OnClickListener {
    final KFuPayQRechargeActivity activity;

    BackClickListener(KFuPayQRechargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        activity.finish();
    }
}
