/*
 * Handler that CardBindSubmitListener messages after the card is stored. Any message closes the
 * loading dialog and finishes the screen with result 0.
 */
package com.brivebex.xindakuaifu.activity;

import android.os.Handler;
import android.os.Message;

/**
 * After the card is stored: returns 0 with the starting intent, whose "card" the caller looks up.
 */
final class CardBindHandler extends Handler {

    final KFuPayCardBindActivity activity;

    CardBindHandler(KFuPayCardBindActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        // The submit listener creates the dialog lazily, so it can still be null here.
        if (activity.loadingDialog != null) {
            activity.loadingDialog.dismiss();
        }
        // The starting intent itself is passed back as the result data.
        activity.setResult(0, activity.getIntent());
        activity.finish();
    }

}
