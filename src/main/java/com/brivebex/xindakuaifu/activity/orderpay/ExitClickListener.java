/*
 * Closes the card payment activity when its exit view is clicked, with no other cleanup here.
 */
package com.brivebex.xindakuaifu.activity.orderpay;

import android.view.View;

final class ExitClickListener implements View.OnClickListener {
    ExitClickListener(KFuPayOrderPaymentCardActivity main) {
        activity = main;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }

    private KFuPayOrderPaymentCardActivity activity;
}
