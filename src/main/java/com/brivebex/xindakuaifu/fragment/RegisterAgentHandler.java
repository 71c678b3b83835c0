/*
 * Handles the result message of an agent registration for the agent fragment. It first closes and
 * clears the loading dialog, then acts on msg.what. Code 0 is success, 1 and 2 are failure, and
 * any other code only closes the dialog.
 */
package com.brivebex.xindakuaifu.fragment;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.brivebex.xindakuaifu.activity.account.KFuPayRegisterAdditionActivity;
import com.brivebex.xindakuaifu.ui.MessageToast;

/**
 * 注册结果事件调度器。
 *
 */
final class RegisterAgentHandler extends Handler {
    final KFuPayAdditionRegisterAgentFragment fragment;

    RegisterAgentHandler(KFuPayAdditionRegisterAgentFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void handleMessage(Message msg) {
        // Done for every code, so the loading dialog is gone before any result is shown, and a
        // second message finds it already null.
        if (fragment.progressDialog != null) {
            fragment.progressDialog.dismiss();
            fragment.progressDialog = null;
        }
        switch (msg.what) {
            case 0:
                // 注册成功
                KFuPayRegisterAdditionActivity addition = (KFuPayRegisterAdditionActivity) fragment.getActivity();
                boolean verified = addition
                        .isVerified();
                // An unverified account moves on to the next step of the flow; a verified one ends
                // the activity with result code 0 and a toast.
                if (!verified) {
                    addition.goToSecondStep();
                } else {

                    addition.setResult(0);
                    addition.finish();
                    Toast.makeText(fragment.getActivity(),
                            "提交商户资料成功，请等待审核结果！",
                            Toast.LENGTH_SHORT).show();
                }
                break;

            case 1:
                // 注册失败
                Toast.makeText(fragment.getActivity(),
                        "提交商户注册资料失败，请稍后重试！", Toast.LENGTH_SHORT).show();
                break;

            case 2:
                // Code 2 passes the Message itself to MessageToast along with the text, unlike
                // code 1, which shows only the fixed text.
                MessageToast.showMessageToast(fragment.getActivity(),
                        "提交商户注册资料失败，请稍后重试！", msg);
                break;

            default:
                break;
        }
    }
}
