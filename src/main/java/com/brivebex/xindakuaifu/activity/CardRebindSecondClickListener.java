package com.brivebex.xindakuaifu.activity;

import android.view.View;

final class CardRebindSecondClickListener implements View.OnClickListener {

    final KFuPayCardRebindActivity activity;

    CardRebindSecondClickListener(KFuPayCardRebindActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        KFuPayCardRebindActivity.showBankPicker(activity);
    }

}
