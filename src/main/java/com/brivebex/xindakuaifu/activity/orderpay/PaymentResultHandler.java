/*
 * Turns payment-result messages into dialogs on the check-code activity. Every message first
 * dismisses any open loading dialog; what 0 shows a success dialog, what 1 removes the paying card
 * through BindCardManager and shows a failure message, and other codes only close the loading
 * dialog.
 */
package com.brivebex.xindakuaifu.activity.orderpay;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.brivebex.xindakuaifu.R;
import com.brivebex.xindakuaifu.common.BindCardManager;
import com.brivebex.xindakuaifu.data.DialogBuilder;
import com.brivebex.xindakuaifu.data.DialogUtils;
import com.brivebex.xindakuaifu.data.StyledDialog;

final class PaymentResultHandler extends Handler {
    PaymentResultHandler(KFuPayOrderPaymentCheckCodeActivity main) {
        activity = main;
    }

    @Override
    public final void handleMessage(Message msg) {
        if (activity.loadingDialog != null) {
            activity.loadingDialog.dismiss();
            KFuPayOrderPaymentCheckCodeActivity.clearLoadingDialog(activity);
        }
        switch (msg.what) {
            case 0:
                // The success dialog is kept in the activity's alertDialog field, is not cancelled
                // by outside touches, and passes key events to KeyBlockListener.
                DialogBuilder builder = new DialogBuilder(activity);
                builder.setIcon();
                builder.setMessage("    订单支付成功！");
                builder.setTitle(R.string.dialog_hint);
                builder.setPositiveButton(activity);
                StyledDialog dialog = builder.create();
                dialog.show();
                activity.alertDialog = dialog;
                activity.alertDialog.setCanceledOnTouchOutside(false);
                activity.alertDialog.setOnKeyListener(new KeyBlockListener(this));
                break;

            case 1:
                BindCardManager.getInstance(activity).removeByCardNo(activity.payCard.getCardNo());
                Bundle bundle = msg.getData();
                String message = "    订单支付失败！";
                // A reason found in the bundle is appended in parentheses, so reason "timeout"
                // yields the failure text followed by "(timeout)".
                if (bundle != null)
                    message = message + "(" + bundle.getString("reason") + ")";
                DialogUtils.showMessage(activity, message);
                break;

            default:
                break;
        }
    }

    private KFuPayOrderPaymentCheckCodeActivity activity;
}
