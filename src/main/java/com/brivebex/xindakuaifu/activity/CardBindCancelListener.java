/*
 * Click listener that ends the card bind screen with RESULT_FIRST_USER and no data intent.
 */
package com.brivebex.xindakuaifu.activity;

import android.app.Activity;
import android.view.View;

/**
 * Same as the back key: returns RESULT_FIRST_USER, so the caller takes no card.
 */
final class CardBindCancelListener implements View.OnClickListener {

    final KFuPayCardBindActivity activity;

    CardBindCancelListener(KFuPayCardBindActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Callers treat 0 as a bound card, so this separate code keeps a cancel from being read as
        // success.
        activity.setResult(Activity.RESULT_FIRST_USER);
        activity.finish();
    }

}
