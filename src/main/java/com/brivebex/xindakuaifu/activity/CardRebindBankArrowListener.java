/*
 * Click listener for the bank arrow on the rebind screen. It only calls the activity's static
 * showBankPicker with the activity it was built with.
 */
package com.brivebex.xindakuaifu.activity;

import android.view.View;

final class CardRebindBankArrowListener implements View.OnClickListener {

    final KFuPayCardRebindActivity activity;

    CardRebindBankArrowListener(KFuPayCardRebindActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        KFuPayCardRebindActivity.showBankPicker(activity);
    }

}
