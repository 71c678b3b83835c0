/*
 * Shows the photo-source popup anchored to the tapped button. The popup is built once from
 * photoLabels with the item listener that sets useCamera, and later taps reuse the same popup held
 * by the fragment.
 */
package com.brivebex.xindakuaifu.fragment;

import android.view.View;

import com.brivebex.xindakuaifu.ui.StringPopup;

final class PickerOpenClickListener implements View.OnClickListener {
  final KFuPayAdditionRegisterAuthFragment fragment;

  PickerOpenClickListener(KFuPayAdditionRegisterAuthFragment owner) {
    this.fragment = owner;
  }

  @Override
  public final void onClick(final View button) {
    if (this.fragment.photoDialog == null) {
    	this.fragment.photoDialog = new StringPopup(this.fragment.getActivity());
    	this.fragment.photoDialog.setItems(this.fragment.photoLabels);
    	this.fragment.photoDialog.setItemClickListener(new PickerItemClickListener(this));
    }
    this.fragment.photoDialog.showAt(button);
  }
}
