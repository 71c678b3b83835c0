package com.brivebex.xindakuaifu.activity.orderpay;

import android.view.View;

final class CancelClickListener2 implements View.OnClickListener {
    CancelClickListener2(KFuPayOrderPaymentCheckCodeActivity main) {
        activity = main;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }

    private KFuPayOrderPaymentCheckCodeActivity activity;
}
