/*
 * Background worker for the card rebind screen. run saves the new card's fields into UserPrefs and
 * waits two seconds. It then posts a what=0 message to the activity's handler, with a Bundle
 * holding cardNo, cardType and bankName, so the reply is handled on that handler's thread rather
 * than here.
 */
package com.brivebex.xindakuaifu.activity;

import android.os.Bundle;
import android.os.Message;

import com.brivebex.xindakuaifu.storage.UserPrefs;

final class CardRebindThread extends Thread {

    final KFuPayCardRebindActivity activity;
    private String cardNo = null;
    private String cardType = null;
    private String bankName = null;
    private String holderName = null;
    private String cardPhone = null;
    private String cardIDNo = null;
    private String cardCvv = null;
    private String cardExpiry = null;

    public CardRebindThread(KFuPayCardRebindActivity activity, 
            String cardNo, String cardType, String bankName,
            String holderName, String cardPhone, String cardIDNo, 
            String cardCvv, String cardExpiry) {
        this.activity = activity;
        this.cardNo = cardNo;
        this.cardType = cardType;
        this.bankName = bankName;
        this.holderName = holderName;
        this.cardPhone = cardPhone;
        this.cardIDNo = cardIDNo;
        this.cardCvv = cardCvv;
        this.cardExpiry = cardExpiry;
    }

    @Override
    public final void run() {
        try {
            // Store the new bound card information
            UserPrefs store = UserPrefs.getInstance(activity.getApplicationContext());
            store.setCardNo(cardNo);
            // The cardType passed to the constructor is replaced here by the activity's selected
            // row index, so both the stored value and the reply carry that index, such as "2".
            cardType = "" + activity.cardTypeIndex;
            store.setCardType(cardType);
            store.setCardBank(bankName);
            store.setCardHolder(holderName);
            store.setCardMobile(cardPhone);
            store.setCardHolderId(cardIDNo);
            store.setCardCvv(cardCvv);
            store.setCardExpiry(cardExpiry);
            Thread.sleep(2000);
        } catch (InterruptedException e) { }

        // Send the response
        Message msg = activity.handler.obtainMessage();
        // The message is built outside the try, so it is still sent if the sleep is interrupted.
        msg.what = 0;
        Bundle data = new Bundle();
        data.putString("cardNo", cardNo);
        data.putString("cardType", cardType);
        data.putString("bankName", bankName);
        msg.setData(data);
        activity.handler.sendMessage(msg);
    }

}
