/*
 * Confirm handler for the card input screen. It returns a KFuPayCard under "card" with result 0
 * and finishes.
 */
package com.brivebex.xindakuaifu.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.brivebex.xindakuaifu.common.KFuPayCard;

/**
 * Returns the swiped card, or in manual mode a card built from the typed number (spaces removed).
 */
final class CardInputConfirmListener implements View.OnClickListener {

    final KFuPayCardInputActivity activity;

    CardInputConfirmListener(KFuPayCardInputActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        KFuPayCard card = activity.card;
        // A null card means none was read into the activity, so a card is built from the typed
        // number instead.
        if (card == null) {
            String cardNo = activity.cardNoEdit.getText().toString().replace(" ", "");
            // Only emptiness is checked. For example, "6222 0000" becomes "62220000" and is
            // accepted; a field of only spaces becomes empty and is refused.
            if (cardNo.length() == 0) {
                Toast.makeText(activity.getApplicationContext(), "请输入银行卡号！", Toast.LENGTH_SHORT).show();
                return;
            }
            // Only the card number is filled in; the other four constructor arguments are null.
            card = new KFuPayCard(null, null, null, cardNo, null);
        }
        activity.setResult(0, new Intent().putExtra("card", card));
        activity.finish();
    }

}
