package com.brivebex.xindakuaifu.activity;

import android.view.View;

final class CardBindSecondClickListener implements View.OnClickListener {

    final KFuPayCardBindActivity activity;

    CardBindSecondClickListener(KFuPayCardBindActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        KFuPayCardBindActivity.showBankPicker(activity);
    }

}
