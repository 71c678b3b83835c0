/*
 * Click listener that finishes the rebind screen. It sets no result and does not save anything
 * entered.
 */
package com.brivebex.xindakuaifu.activity;

import android.view.View;

final class CardRebindCloseListener implements View.OnClickListener {

    final KFuPayCardRebindActivity activity;

    CardRebindCloseListener(KFuPayCardRebindActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }

}
