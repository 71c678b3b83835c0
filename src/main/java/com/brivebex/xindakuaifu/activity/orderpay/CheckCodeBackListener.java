/*
 * Click listener that closes the payment check-code screen by finishing the activity passed to its
 * constructor.
 */
package com.brivebex.xindakuaifu.activity.orderpay;

import android.view.View;

final class CheckCodeBackListener implements View.OnClickListener {
    CheckCodeBackListener(KFuPayOrderPaymentCheckCodeActivity main) {
        activity = main;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }

    private KFuPayOrderPaymentCheckCodeActivity activity;
}
