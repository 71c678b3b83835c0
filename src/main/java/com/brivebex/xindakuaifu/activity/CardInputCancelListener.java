/*
 * Click listener that ends the card input screen with RESULT_FIRST_USER.
 */
package com.brivebex.xindakuaifu.activity;

import android.app.Activity;
import android.view.View;

/**
 * Same as the back key: returns RESULT_FIRST_USER, so the caller takes no card.
 */
final class CardInputCancelListener implements View.OnClickListener {

    final KFuPayCardInputActivity activity;

    CardInputCancelListener(KFuPayCardInputActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Unlike the bind screen's cancel, this passes the starting intent back as the result
        // data.
        activity.setResult(Activity.RESULT_FIRST_USER, activity.getIntent());
        activity.finish();
    }

}
