/*
 * Click listener bound to a KFuPayBusinessInfoShowActivity. Any click finishes it without setting
 * a result first.
 */
package com.brivebex.xindakuaifu.activity;

import android.view.View;

/**
 * Back button handler that only closes the screen.
 */
final class BusinessInfoBackListener implements View.OnClickListener {

    final KFuPayBusinessInfoShowActivity activity;

    BusinessInfoBackListener(KFuPayBusinessInfoShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }

}
