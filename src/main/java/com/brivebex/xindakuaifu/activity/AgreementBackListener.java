/*
 * Finishes the agreement activity it was constructed with when the attached view is clicked,
 * closing that screen.
 */
package com.brivebex.xindakuaifu.activity;

import android.view.View;

final class AgreementBackListener implements View.OnClickListener {

    final KFuPayAgreementActivity activity;

    AgreementBackListener(KFuPayAgreementActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }

}
