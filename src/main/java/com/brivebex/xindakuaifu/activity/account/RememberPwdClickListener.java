package com.brivebex.xindakuaifu.activity.account;

import android.view.View;

import com.brivebex.xindakuaifu.R;
import com.brivebex.xindakuaifu.storage.UserPrefs;

/**
 * Only the username is remembered; the flag is written to UserPrefs on every click.
 */
final class RememberPwdClickListener implements View.OnClickListener {
    final KFuPayLoginActivity activity;

    RememberPwdClickListener(KFuPayLoginActivity kFuPayLoginActivity) {
        this.activity = kFuPayLoginActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        if (this.activity.rememberPassword) {
            this.activity.rememberPassword = false;
            UserPrefs.getInstance(v.getContext()).setRememberUsernameState(this.activity.rememberPassword);
            // Unchecking also clears the stored username, so none stays saved.
            UserPrefs.getInstance(v.getContext()).setRememberUsername(null);
            this.activity.rememberCheckBox.setBackgroundResource(R.drawable.checkbox_non_selected);
            return;
        }
        this.activity.rememberPassword = true;
        // Checking saves no name yet; LoginClickListener stores it at the next login attempt.
        UserPrefs.getInstance(v.getContext()).setRememberUsernameState(this.activity.rememberPassword);
        this.activity.rememberCheckBox.setBackgroundResource(R.drawable.checkbox_selected);
    }
}
