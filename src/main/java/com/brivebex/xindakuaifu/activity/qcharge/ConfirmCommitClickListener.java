/*
 * Starts the card payment screen from the recharge confirmation screen. It passes on the product
 * id and attach string received from the entry screen, plus the text of the read-only fields.
 */
package com.brivebex.xindakuaifu.activity.qcharge;

import android.content.Intent;
import android.view.View;

import com.brivebex.xindakuaifu.activity.orderpay.KFuPayOrderPaymentCardActivity;

final class ConfirmCommitClickListener implements View.OnClickListener {
    final KFuPayQRechargeConfirmActivity activity;

    ConfirmCommitClickListener(KFuPayQRechargeConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        final Intent intent = new Intent();
        intent.setClass(activity.getApplicationContext(), KFuPayOrderPaymentCardActivity.class);
        intent.putExtra("productId", activity.productId);
        intent.putExtra("attach", activity.attach);
        intent.putExtra("id", activity.idEdit.getText().toString());
        // Keys and fields do not match by name here: detailEdit's text is sent as "name" and
        // nameEdit's text as "type".
        intent.putExtra("name", activity.detailEdit.getText().toString());
        intent.putExtra("type", activity.nameEdit.getText().toString());
        // Money is the two-decimal string formatted by the entry screen, and fee is the fixed
        // "0.00" set when the screen loads.
        intent.putExtra("money", activity.moneyEdit.getText().toString());
        intent.putExtra("fee", activity.feeEdit.getText().toString());
        intent.putExtra("remark", "");
        activity.startActivity(intent);
    }
}
