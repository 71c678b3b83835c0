/*
 * Click listener for the card type arrow. It only calls the activity's static showCardTypePicker
 * with the activity it was built with.
 */
package com.brivebex.xindakuaifu.activity;

import android.view.View;

final class CardBindTypeArrowListener implements View.OnClickListener {

    final KFuPayCardBindActivity activity;

    CardBindTypeArrowListener(KFuPayCardBindActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        KFuPayCardBindActivity.showCardTypePicker(activity);
    }

}
