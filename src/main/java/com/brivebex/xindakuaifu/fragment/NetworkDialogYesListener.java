package com.brivebex.xindakuaifu.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

/**
 * The "yes" button of the no-network dialog: opens the system's network settings.
 */
final class NetworkDialogYesListener implements DialogInterface.OnClickListener {
  final KFuPayAdditionRegisterAuthFragment fragment;

  NetworkDialogYesListener(KFuPayAdditionRegisterAuthFragment owner) {
    this.fragment = owner;
  }

  @Override
  public final void onClick(DialogInterface dialog, int button) {
    fragment.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
  }
}
