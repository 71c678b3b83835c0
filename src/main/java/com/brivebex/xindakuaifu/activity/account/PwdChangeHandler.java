/*
 * Turns the codes that PwdUpdateThread posts to the activity's handler into UI. Any loading dialog
 * is dismissed and cleared first. On 0 it shows a success toast and closes the screen, and on 1 it
 * shows a retry toast. On 2 it passes the message, with its optional reason Bundle, to
 * MessageToast. Other codes only close the dialog.
 */
package com.brivebex.xindakuaifu.activity.account;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.brivebex.xindakuaifu.ui.MessageToast;

final class PwdChangeHandler extends Handler {
    final KFuPayAccountPwdActivity activity;

    PwdChangeHandler(KFuPayAccountPwdActivity activity) {
        this.activity = activity;
    }

    @Override // android.os.Handler
    public final void handleMessage(Message message) {
        if (this.activity.loadingDialog != null) {
            this.activity.loadingDialog.dismiss();
            KFuPayAccountPwdActivity.clearLoadingDialog(this.activity);
        }
        switch (message.what) {
            case 0:
                Toast.makeText(this.activity.getApplicationContext(), "密码修改成功！", Toast.LENGTH_SHORT).show();
                this.activity.finish();
                return;
            case 1:
                Toast.makeText(this.activity.getApplicationContext(), "修改密码失败，请稍后重试！", Toast.LENGTH_SHORT).show();
                return;
            case 2:
                MessageToast.showMessageToast(this.activity.getApplicationContext(), "修改密码失败，请稍后重试!", message);
                return;
            default:
                return;
        }
    }
}
