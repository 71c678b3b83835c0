package com.brivebex.xindakuaifu.activity;

import android.view.View;

final class CardRebindFirstClickListener implements View.OnClickListener {

    final KFuPayCardRebindActivity activity;

    CardRebindFirstClickListener(KFuPayCardRebindActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        KFuPayCardRebindActivity.showCardTypePicker(activity);
    }

}
