/*
 * Receives the result codes that LoginThread posts to msgHandler. It first dismisses and clears
 * any loading dialog. On 0 it opens KFuPayMainActivity; on any other code it shows a failure
 * toast.
 */
package com.brivebex.xindakuaifu.activity.account;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.brivebex.xindakuaifu.activity.KFuPayMainActivity;
import com.brivebex.xindakuaifu.ui.MessageToast;

final class LoginHandler extends Handler {
    final KFuPayLoginActivity activity;

    LoginHandler(KFuPayLoginActivity activity) {
        this.activity = activity;
    }

    @Override // android.os.Handler
    public final void handleMessage(Message message) {
        if (this.activity.loadingDialog != null) {
            this.activity.loadingDialog.dismiss();
            KFuPayLoginActivity.clearLoadingDialog(this.activity);
        }
        switch (message.what) {
            case 0:
                Intent intent = new Intent(this.activity, KFuPayMainActivity.class);
                this.activity.startActivity(intent);
                // finish() removes the login screen, so pressing Back on the main screen does not
                // return to it.
                this.activity.finish();
                return;
            case 1:
                Toast.makeText(this.activity.getApplicationContext(), "登录失败，请稍后重试！", Toast.LENGTH_SHORT).show();
                return;
            case 2:
                // The whole message is passed so MessageToast can read the reason Bundle that
                // LoginThread attaches. LoginThread also sends code 2 with no data when no
                // response arrives.
                MessageToast.showMessageToast(this.activity.getApplicationContext(), "登录失败，请稍后重试!", message);
                return;
            default:
                Toast.makeText(this.activity.getApplicationContext(), "登录失败，请确认用户名和密码正确！", Toast.LENGTH_SHORT).show();
                return;
        }
    }
}
