/*
 * Closes the recharge confirmation screen when its back label is clicked, leaving the entry screen
 * that started it.
 */
package com.brivebex.xindakuaifu.activity.qcharge;

import android.view.View;

final class ConfirmBackClickListener implements View.OnClickListener {
    final KFuPayQRechargeConfirmActivity activity;

    ConfirmBackClickListener(KFuPayQRechargeConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        activity.finish();
    }
}
