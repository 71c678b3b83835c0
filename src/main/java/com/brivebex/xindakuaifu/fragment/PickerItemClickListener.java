package com.brivebex.xindakuaifu.fragment;

import android.view.View;
import android.widget.AdapterView;

final class PickerItemClickListener implements AdapterView.OnItemClickListener {
  final PickerOpenClickListener listener;

  PickerItemClickListener(PickerOpenClickListener owner) {
    this.listener = owner;
  }

  @Override
  public final void onItemClick(AdapterView adapter, View view, int index, long item) {
    this.listener.fragment.photoDialog.dismiss();
    // Only index 0 sets useCamera. Any other item clears it, which selects openAlbum on the
    // next field tap.
    this.listener.fragment.useCamera = (index == 0);
  }
}
