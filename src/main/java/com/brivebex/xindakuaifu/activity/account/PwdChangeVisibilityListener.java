/*
 * Click listener that toggles whether the password screen's old, new and confirm fields show their
 * text. It flips the activity's passwordVisible flag and sets every field's input type to match.
 * The flag decides the branch, so each click reverses the last.
 */
package com.brivebex.xindakuaifu.activity.account;

import android.text.InputType;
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
        // When the flag is true the text is hidden again; when false it is shown.
        if (this.activity.passwordVisible) {
            this.activity.passwordVisible = false;
            // CLASS_TEXT combined with VARIATION_PASSWORD masks the characters.
            this.activity.oldPwdEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            this.activity.newPwdEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            this.activity.confirmPwdEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            // The unchecked image always goes with hidden text and the checked image with visible
            // text.
            this.activity.showPwdView.setBackgroundResource(R.drawable.checkbox_non_selected);
            return;
        }
        this.activity.passwordVisible = true;
        // Each field gets the same value, so the three fields never differ in visibility.
        this.activity.oldPwdEdit.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        this.activity.newPwdEdit.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        this.activity.confirmPwdEdit.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        this.activity.showPwdView.setBackgroundResource(R.drawable.checkbox_selected);
    }
}
