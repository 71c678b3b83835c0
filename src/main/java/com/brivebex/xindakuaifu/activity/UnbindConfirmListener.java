/*
 * Confirm handler for the unbind screen. Without a chosen card it only shows a toast; otherwise it
 * shows the loading dialog and starts UnbindRequestThread.
 */
package com.brivebex.xindakuaifu.activity;

import android.view.View;
import android.widget.Toast;

import com.brivebex.xindakuaifu.data.LoadingDialog;

final class UnbindConfirmListener implements View.OnClickListener {

    final KFuPayCardUnbindActivity activity;

    UnbindConfirmListener(KFuPayCardUnbindActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (activity.selectedIndex == -1) {
            Toast.makeText(activity.getApplicationContext(),
                    "请选择需要解绑的银行卡!", Toast.LENGTH_SHORT).show();
        } else {
            // The dialog is created only when none is held. UnbindResultHandler dismisses it and
            // sets the field to null, so each unbind gets a fresh dialog.
            if (null == activity.loadingDialog) {
                activity.loadingDialog = new LoadingDialog(activity);
                activity.loadingDialog.setMessage("银行卡解绑中......");
            }
            activity.loadingDialog.show();

            // Do the unbind operation
            new UnbindRequestThread(activity).start();
        }
    }

}
