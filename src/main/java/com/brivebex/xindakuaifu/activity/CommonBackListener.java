/*
 * Finishes the services activity it was constructed with when the attached view is clicked,
 * closing that screen.
 */
package com.brivebex.xindakuaifu.activity;

import android.view.View;

final class CommonBackListener implements View.OnClickListener {

    final KFuPayCommonActivity activity;

    CommonBackListener(KFuPayCommonActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }

}
