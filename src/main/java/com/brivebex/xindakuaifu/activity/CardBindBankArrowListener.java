/*
 * Click listener for the bank field's arrow on the card bind screen. It only calls the activity's
 * static showBankPicker with the activity it was built with.
 */
package com.brivebex.xindakuaifu.activity;

import android.view.View;

final class CardBindBankArrowListener implements View.OnClickListener {

    final KFuPayCardBindActivity activity;

    CardBindBankArrowListener(KFuPayCardBindActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        KFuPayCardBindActivity.showBankPicker(activity);
    }

}
