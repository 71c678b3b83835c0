/*
 * Click listener for the card type arrow on the rebind screen. It only calls the activity's static
 * showCardTypePicker with the activity.
 */
package com.brivebex.xindakuaifu.activity;

import android.view.View;

final class CardRebindTypeArrowListener implements View.OnClickListener {

    final KFuPayCardRebindActivity activity;

    CardRebindTypeArrowListener(KFuPayCardRebindActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        KFuPayCardRebindActivity.showCardTypePicker(activity);
    }

}
