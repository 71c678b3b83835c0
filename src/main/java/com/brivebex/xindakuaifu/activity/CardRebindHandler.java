/*
 * Handler that ends the rebind flow. Any message dismisses the loading dialog if one was made,
 * shows the saved toast and finishes the screen.
 */
package com.brivebex.xindakuaifu.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class CardRebindHandler extends Handler {

    final KFuPayCardRebindActivity activity;

    CardRebindHandler(KFuPayCardRebindActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        if (activity.loadingDialog != null) {
            activity.loadingDialog.dismiss();
        }
        // msg.what is not read, so every message leads to the same toast and close.
        Toast.makeText(activity.getApplicationContext(), "银行卡信息保存成功！", Toast.LENGTH_SHORT).show();
        activity.finish();
    }

}
