/*
 * Closes its dialog by cancelling it whenever a button wired to this listener is pressed,
 * whichever button index is passed.
 */
package com.brivebex.xindakuaifu.fragment;

import android.content.DialogInterface;

final class DialogCancelListener implements DialogInterface.OnClickListener {
  final KFuPayAdditionRegisterAuthFragment fragment;

  DialogCancelListener(KFuPayAdditionRegisterAuthFragment owner) {
    this.fragment = owner;
  }

  @Override
  public final void onClick(DialogInterface dialog, int button) {
    dialog.cancel();
  }
}
