package com.brivebex.xindakuaifu.activity.account;

import android.view.View;

import com.brivebex.xindakuaifu.R;

/**
 * Switches all three password fields together, keeping passwordVisible and the checkbox image in
 * step.
 */
final class PwdChangeVisibilityListener implements View.OnClickListener {
    final KFuPayAccountPwdActivity activity;

    PwdChangeVisibilityListener(KFuPayAccountPwdActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        if (this.activity.passwordVisible) {
            // 129 = text password (hidden)
            this.activity.passwordVisible = false;
            this.activity.oldPwdEdit.setInputType(129);
            this.activity.newPwdEdit.setInputType(129);
            this.activity.confirmPwdEdit.setInputType(129);
            // The unchecked image always goes with hidden text and the checked image with visible
            // text.
            this.activity.showPwdView.setBackgroundResource(R.drawable.checkbox_non_selected);
            return;
        }
        // 144 = visible password text
        this.activity.passwordVisible = true;
        this.activity.oldPwdEdit.setInputType(144);
        this.activity.newPwdEdit.setInputType(144);
        this.activity.confirmPwdEdit.setInputType(144);
        this.activity.showPwdView.setBackgroundResource(R.drawable.checkbox_selected);
    }
}
