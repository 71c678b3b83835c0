/*
 * Handles the card-entry button of KFuPayOrderPaymentCardActivity, choosing between manual card
 * entry and a reader swipe based on the activity's unplugged flag.
 */
package com.brivebex.xindakuaifu.activity.orderpay;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.brivebex.xindakuaifu.activity.KFuPayCardInputActivity;

final class CardEntryClickListener implements View.OnClickListener {
    CardEntryClickListener(KFuPayOrderPaymentCardActivity main) {
        activity = main;
    }

    @Override
    public final void onClick(View v) {
        if (activity.unplugged) {
            Intent intent = new Intent();
            intent.setClass(activity.getApplicationContext(), KFuPayCardInputActivity.class);
            intent.putExtra("manual", true);
            // The outcome comes back to the activity's onActivityResult under request code 8.
            activity.startActivityForResult(intent, 8);
        } else {
            // The toast text promises a 30-second swipe window.
            Toast.makeText(activity.getApplicationContext(), "刷卡记时开始，请在30秒内刷卡！", Toast.LENGTH_SHORT).show();
            activity.swiper.start(1);
        }
    }

    private KFuPayOrderPaymentCardActivity activity;
}
