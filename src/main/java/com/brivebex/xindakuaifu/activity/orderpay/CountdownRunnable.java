/*
 * Ticks the retry countdown once a second, showing the remaining seconds and re-enabling the retry
 * label when it reaches zero.
 */
package com.brivebex.xindakuaifu.activity.orderpay;

final class CountdownRunnable implements Runnable {
    CountdownRunnable(KFuPayOrderPaymentCheckCodeActivity main) {
        activity = main;
    }

    @Override
    public final void run() {
        activity.retrySeconds--;
        if (activity.retrySeconds <= 0) {
            activity.retryEnabled = true;
            activity.retryView.setText("重新获取");
            // Drops any still-queued copy of this tick so the chain ends here.
            activity.handler.removeCallbacks(this);
        } else {
            activity.retryView.setText(activity.retrySeconds + "秒");
            activity.handler.postDelayed(this, 1000L);
        }
    }

    private KFuPayOrderPaymentCheckCodeActivity activity;
}
