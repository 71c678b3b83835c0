/*
 * Starts the real-name auth upload after three checks: the same resubmission guard used by the
 * photo fields, a network check, and a photo check. checkPhotos returns 0 to continue or a string
 * resource id, which is shown as a toast. When everything passes, the loading dialog is shown and
 * AuthUploadThread runs, and AuthResultHandler dismisses the dialog when the reply arrives.
 */
package com.brivebex.xindakuaifu.fragment;

import android.view.View;
import android.widget.Toast;

import com.brivebex.xindakuaifu.activity.account.KFuPayRegisterAdditionActivity;
import com.brivebex.xindakuaifu.data.DialogUtils;
import com.brivebex.xindakuaifu.data.LoadingDialog;
import com.brivebex.xindakuaifu.storage.NetworkUtils;

final class AuthSubmitClickListener implements View.OnClickListener {
  final KFuPayAdditionRegisterAuthFragment fragment;

  AuthSubmitClickListener(KFuPayAdditionRegisterAuthFragment owner) {
    this.fragment = owner;
  }

  @Override
  public final void onClick(final View button) {
    final KFuPayRegisterAdditionActivity addition = (KFuPayRegisterAdditionActivity) this.fragment.getActivity();
    final boolean modify = addition.isModify();
    final String status = addition.getBusinessStatus();
    boolean blocked = false;

    if ("1".equalsIgnoreCase(status)) {
      Toast.makeText(addition, "您的资料已审核通过，不可重复提交资料！", Toast.LENGTH_LONG).show();
      blocked = true;
    } else if ("2".equalsIgnoreCase(status) && !modify) {
      Toast.makeText(this.fragment.getActivity(), "资料已提交，请耐心等待审核结果!", Toast.LENGTH_LONG).show();
      blocked = true;
    }

    if (!blocked) {
      if (!NetworkUtils.isNetworkAvailable(this.fragment.getActivity())) {
        DialogUtils.showMessage(this.fragment.getActivity(), "当前网络不可用，请设置！");
      } else {
        int code = KFuPayAdditionRegisterAuthFragment.checkPhotos(this.fragment);

        if (code == 0) {
          // When checkNetwork is false, no message is shown and no upload starts.
          if (KFuPayAdditionRegisterAuthFragment.checkNetwork(this.fragment)) {
            // AuthResultHandler sets progressDialog to null after each reply, so a fresh dialog
            // with this message is normally built here.
            if (this.fragment.progressDialog == null) {
            this.fragment.progressDialog = new LoadingDialog(this.fragment.getActivity());
            	this.fragment.progressDialog.setMessage("实名认证资料提交中......");
            }

            this.fragment.progressDialog.show();
            (new AuthUploadThread(this.fragment)).start();
          }
        } else {
          Toast.makeText(this.fragment.getActivity(), code, Toast.LENGTH_SHORT).show();
        }
      }
    }
  }
}
