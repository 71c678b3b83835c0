/*
 * Finishes the unbind activity it was constructed with when the attached view is clicked, closing
 * that screen.
 */
package com.brivebex.xindakuaifu.activity;

import android.view.View;

final class UnbindBackListener implements View.OnClickListener {

    final KFuPayCardUnbindActivity activity;

    UnbindBackListener(KFuPayCardUnbindActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }

}
