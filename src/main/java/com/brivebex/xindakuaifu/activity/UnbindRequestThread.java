/*
 * Off the UI thread, removes the card at selectedIndex through BindCardManager, waits one second,
 * then sends what=0 to the activity's handler.
 */
package com.brivebex.xindakuaifu.activity;

import com.brivebex.xindakuaifu.common.BindCardManager;

final class UnbindRequestThread extends Thread {

    final KFuPayCardUnbindActivity activity;

    UnbindRequestThread(KFuPayCardUnbindActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        try {
            String cardNumber = activity.cardNumbers[activity.selectedIndex];
            BindCardManager.getInstance(activity).removeByCardNo(cardNumber);
            // If this sleep is interrupted, the catch skips the message, so the handler never
            // runs.
            Thread.sleep(1000);
            activity.handler.sendEmptyMessage(0);
        } catch (InterruptedException e) { }
    }

}
