/*
 * Consumes every key event sent to the dialog it is attached to, Back included, so no key can
 * dismiss or act on that dialog.
 */
package com.brivebex.xindakuaifu.activity.orderpay;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class KeyBlockListener implements DialogInterface.OnKeyListener {
    KeyBlockListener(PaymentResultHandler resultHandler) {
        handler = resultHandler;
    }

    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return true;
    }

    private PaymentResultHandler handler;
}
