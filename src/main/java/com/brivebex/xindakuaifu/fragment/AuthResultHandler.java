/*
 * Receives the outcome of the auth upload and always dismisses and drops the loading dialog first,
 * then branches on the message code. Code 0 marks the activity verified and moves it to the third
 * step, code 1 shows a fixed failure toast, and code 2 passes the message and the same fallback
 * text to MessageToast.
 */
package com.brivebex.xindakuaifu.fragment;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.brivebex.xindakuaifu.activity.account.KFuPayRegisterAdditionActivity;
import com.brivebex.xindakuaifu.ui.MessageToast;

final class AuthResultHandler extends Handler {
  final KFuPayAdditionRegisterAuthFragment fragment;

  AuthResultHandler(KFuPayAdditionRegisterAuthFragment owner) {
    this.fragment = owner;
  }

  @Override
  public final void handleMessage(final Message message) {
    if (fragment.progressDialog != null) {
      fragment.progressDialog.dismiss();
      // Clearing the reference makes the next submit build a fresh dialog.
      fragment.progressDialog = null;
    }

    switch (message.what) {
      case 0:
        final KFuPayRegisterAdditionActivity addition = (KFuPayRegisterAdditionActivity) fragment.getActivity();

        addition.markVerified();
        addition.goToThirdStep();
        break;

      case 1:
        Toast.makeText(fragment.getActivity(), "提交实名认证资料失败，请稍后重试！", Toast.LENGTH_SHORT).show();
        break;

      case 2:
        MessageToast.showMessageToast(fragment.getActivity(), "提交实名认证资料失败，请稍后重试！", message);
        break;

      default:
        break;
    }
  }
}
