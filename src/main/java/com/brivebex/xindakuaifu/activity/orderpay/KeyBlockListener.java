package com.brivebex.xindakuaifu.activity.orderpay;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class KeyBlockListener implements DialogInterface.OnKeyListener {
    KeyBlockListener(PayResultHandler2 paymentResultHandler2) {
        handler = paymentResultHandler2;
    }

    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return true;
    }

    private PayResultHandler2 handler;
}
