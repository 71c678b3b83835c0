/*
 * Validates the change-password form on click. Each failed check shows one toast and stops. Only
 * when every check passes does it start a PwdUpdateThread with the old and new passwords.
 */
package com.brivebex.xindakuaifu.activity.account;

import android.view.View;
import android.widget.Toast;

import com.brivebex.xindakuaifu.data.DialogUtils;
import com.brivebex.xindakuaifu.storage.NetworkUtils;
import com.brivebex.xindakuaifu.storage.StringUtils;

final class PwdChangeClickListener implements View.OnClickListener {
    final KFuPayAccountPwdActivity activity;

    PwdChangeClickListener(KFuPayAccountPwdActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        if (!NetworkUtils.isNetworkAvailable(this.activity)) {
            DialogUtils.showMessage(this.activity, "当前网络不可用，请设置！");
            return;
        }
        String oldPwd = this.activity.oldPwdEdit.getText().toString();
        String newPwd = this.activity.newPwdEdit.getText().toString();
        String pwd = this.activity.confirmPwdEdit.getText().toString();
        // All three entries must be 6 to 12 letters, digits or underscores. For example, abc12
        // fails because it has only five characters.
        if (!StringUtils.matchesPattern(oldPwd, "[A-Za-z0-9_]{6,12}")) {
            Toast.makeText(this.activity.getApplicationContext(), "旧密码为字母、数字或下划线的组合，长度为6-12位！", Toast.LENGTH_SHORT).show();
        } else if (!StringUtils.matchesPattern(newPwd, "[A-Za-z0-9_]{6,12}") || !StringUtils.matchesPattern(pwd, "[A-Za-z0-9_]{6,12}")) {
            Toast.makeText(this.activity.getApplicationContext(), "新密码为字母、数字或下划线的组合，长度为6-12位！", Toast.LENGTH_SHORT).show();
        } else if (oldPwd.equals(newPwd) || oldPwd.equals(pwd)) {
            Toast.makeText(this.activity.getApplicationContext(), "新旧密码不能相同！", Toast.LENGTH_SHORT).show();
        } else if (!newPwd.equals(pwd)) {
            Toast.makeText(this.activity.getApplicationContext(), "两次输入的密码不相同！", Toast.LENGTH_SHORT).show();
        } else {
            new PwdUpdateThread(this.activity, oldPwd, newPwd).start();
        }
    }
}
