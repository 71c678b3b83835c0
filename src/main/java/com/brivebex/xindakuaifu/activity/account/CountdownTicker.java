/*
 * Drives the resend countdown on the password-reset screen by decrementing the activity's shared
 * countdownSeconds once per run and showing the seconds left on getCodeView. Each run reposts
 * itself on the activity's handler after 1000 ms until the count is used up.
 */
package com.brivebex.xindakuaifu.activity.account;

final class CountdownTicker implements Runnable {
    final KFuPayPwdResetActivity activity;

    CountdownTicker(KFuPayPwdResetActivity activity) {
        this.activity = activity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.activity.countdownSeconds--;
        // The decrement comes before this test, so a count of 60 first shows 59. Using <= 0 also
        // stops a count that was already zero. At the end canGetCode is set back to true and the
        // label shows the retry text.
        if (this.activity.countdownSeconds <= 0) {
            this.activity.canGetCode = true;
            this.activity.getCodeView.setText("重新获取");
            this.activity.handler.removeCallbacks(this);
        } else {
            this.activity.getCodeView.setText(Integer.toString(this.activity.countdownSeconds) + "秒");
            this.activity.handler.postDelayed(this, 1000L);
        }
    }
}
