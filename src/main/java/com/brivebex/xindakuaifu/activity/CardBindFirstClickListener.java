package com.brivebex.xindakuaifu.activity;

import android.view.View;

final class CardBindFirstClickListener implements View.OnClickListener {

    final KFuPayCardBindActivity activity;

    CardBindFirstClickListener(KFuPayCardBindActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        KFuPayCardBindActivity.showCardTypePicker(activity);
    }

}
