/*
 * Counts the retry countdown down once per second on the activity's main handler, relabelling the
 * retry view each tick and reposting itself until the count runs out.
 */
package com.brivebex.xindakuaifu.activity.account;

final class CountdownTask
    implements Runnable
{

    CountdownTask(KFuPayRegisterActivity activity)
    {
        this.activity = activity;
    }

    public final void run()
    {
        activity.countdownSeconds--;
        // Starting from 120, the 120th run brings the count to 0, so retry is re-enabled about 120
        // seconds after the countdown began.
        if(activity.countdownSeconds <= 0)
        {
            activity.canRetryVcode = true;
            activity.vcodeRetryView.setText("\u91CD\u65B0\u83B7\u53D6");
            activity.mainHandler.removeCallbacks(this);
            return;
        } else
        {
            activity.vcodeRetryView.setText(activity.countdownSeconds + "\u79D2");
            activity.mainHandler.postDelayed(this, 1000L);
            return;
        }
    }

    final KFuPayRegisterActivity activity;
}
