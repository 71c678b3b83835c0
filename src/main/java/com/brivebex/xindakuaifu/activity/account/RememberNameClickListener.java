/*
 * Toggles the login screen's remember-account option by flipping rememberUsername, saving the new
 * state in UserPrefs and swapping the checkbox drawable. Switching it off also clears the saved
 * name with null. Switching it on saves no name until the next login click that passes validation.
 */
package com.brivebex.xindakuaifu.activity.account;

import android.view.View;

import com.brivebex.xindakuaifu.R;
import com.brivebex.xindakuaifu.storage.UserPrefs;

final class RememberNameClickListener implements View.OnClickListener {
    final KFuPayLoginActivity activity;

    RememberNameClickListener(KFuPayLoginActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        if (this.activity.rememberUsername) {
            this.activity.rememberUsername = false;
            UserPrefs.getInstance(v.getContext()).setRememberUsernameState(this.activity.rememberUsername);
            UserPrefs.getInstance(v.getContext()).setRememberUsername(null);
            this.activity.rememberCheckBox.setBackgroundResource(R.drawable.checkbox_non_selected);
            return;
        }
        this.activity.rememberUsername = true;
        UserPrefs.getInstance(v.getContext()).setRememberUsernameState(this.activity.rememberUsername);
        this.activity.rememberCheckBox.setBackgroundResource(R.drawable.checkbox_selected);
    }
}
