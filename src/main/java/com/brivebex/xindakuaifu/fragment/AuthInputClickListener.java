/*
 * Handles a tap on a photo field of the auth form. Unless the business status forbids
 * resubmission, it records the tapped field and opens either the camera or the album through
 * photoHelper, as chosen earlier in the picker popup.
 */
package com.brivebex.xindakuaifu.fragment;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.brivebex.xindakuaifu.activity.account.KFuPayRegisterAdditionActivity;

final class AuthInputClickListener implements View.OnClickListener {
  final KFuPayAdditionRegisterAuthFragment fragment;

  AuthInputClickListener(KFuPayAdditionRegisterAuthFragment owner) {
    this.fragment = owner;
  }

  @Override
  public final void onClick(final View view) {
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
      // The tapped view must be a TextView, or this cast throws. It is recorded in currentView
      // before the camera or album is opened.
      this.fragment.currentView = (TextView) view;

      int code;
      // useCamera is set by PickerItemClickListener. A nonzero result is a string resource id for
      // the toast.
      if (this.fragment.useCamera) {
        code = this.fragment.photoHelper.openCamera();

        if (code != 0) {
          Toast.makeText(this.fragment.getActivity(), code, Toast.LENGTH_SHORT).show();
        }
      } else {
        code = this.fragment.photoHelper.openAlbum();

        if (code != 0) {
          Toast.makeText(this.fragment.getActivity(), code, Toast.LENGTH_SHORT).show();
        }
      }
    }
  }
}
