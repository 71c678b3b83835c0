/*
 * Submit handler for the rebind screen. It reads eight fields and validates the card number first,
 * then the rest. On success it shows a loading dialog and passes the values to CardRebindThread,
 * which runs off the UI thread.
 */
package com.brivebex.xindakuaifu.activity;

import android.view.View;
import android.widget.Toast;

import com.brivebex.xindakuaifu.data.LoadingDialog;
import com.brivebex.xindakuaifu.storage.StringUtils;

/**
 * Checks the fields and saves the card kept in the settings through CardRebindThread.
 */
final class CardRebindSubmitListener implements View.OnClickListener {

    final KFuPayCardRebindActivity activity;

    CardRebindSubmitListener(KFuPayCardRebindActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Spaces are stripped before the pattern check. For example, "6222 0000 0000 0" becomes
        // thirteen digits.
        String cardNo = activity.cardNoEdit.getText().toString().replace(" ", "");
        String type = activity.typeEdit.getText().toString();
        String bank = activity.nameEdit.getText().toString();
        String expired = activity.expiredEdit.getText().toString();
        String cvv = activity.cvvEdit.getText().toString();
        String owner = activity.ownerEdit.getText().toString();
        String ownerId = activity.ownerIdEdit.getText().toString();
        String mobile = activity.mobileEdit.getText().toString();
        // Only if the number matches the 13-to-19-digit pattern are the other fields run through
        // CardBindSubmitListener.check. Both screens therefore share the same field rules and
        // messages.
        String message = StringUtils.matchesPattern(cardNo, "[0-9]{13,19}") ? CardBindSubmitListener.check(type,
                bank, expired, cvv, owner, ownerId, mobile) : "请输入正确的银行卡号！";
        if (message != null) {
            Toast.makeText(activity.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
            return;
        }
        // Built once and kept on the activity so CardRebindHandler can dismiss it.
        if (activity.loadingDialog == null) {
            activity.loadingDialog = new LoadingDialog(activity);
            activity.loadingDialog.setMessage("银行卡信息保存中......");
        }
        activity.loadingDialog.show();
        // The argument order (owner, mobile, ownerId, cvv, expired) differs from the read order
        // above and must match the thread's constructor.
        new CardRebindThread(activity, cardNo, type, bank, owner, mobile, ownerId, cvv, expired).start();
    }

}
