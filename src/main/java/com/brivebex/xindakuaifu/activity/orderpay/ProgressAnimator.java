/*
 * Animates a nine-segment progress bar on KFuPayOrderPaymentCardActivity by advancing progressStep
 * and repainting progress1 to progress9 every 100 ms. Each run bumps the step, draws that many
 * filled segments and reposts itself on progressHandler, so one cycle is nine frames, about 900
 * ms, from one lit segment to all nine. The runnable never stops itself; the owner has to remove
 * it from progressHandler to end the chain, and posting it twice would run two chains on the same
 * counter.
 */
package com.brivebex.xindakuaifu.activity.orderpay;

import com.brivebex.xindakuaifu.R;

final class ProgressAnimator implements Runnable {
    ProgressAnimator(KFuPayOrderPaymentCardActivity main) {
        activity = main;
    }

    @Override
    public final void run() {
        // The step is incremented before the switch, so the frame drawn is for the new value;
        // starting from 0, the first frame shows one segment.
        activity.progressStep++;
        switch (activity.progressStep) {
            // Step 9 is the full frame: all nine segments filled and the counter reset to 0, so
            // the next run increments to 1 and the cycle restarts. Trace: 8 becomes 9, all nine
            // are painted and 0 is stored; the next run gives 1 and paints only progress1.
            case 9:
                activity.progressStep = 0;
                activity.progress1.setBackgroundResource(R.drawable.progress_selected);
                activity.progress2.setBackgroundResource(R.drawable.progress_selected);
                activity.progress3.setBackgroundResource(R.drawable.progress_selected);
                activity.progress4.setBackgroundResource(R.drawable.progress_selected);
                activity.progress5.setBackgroundResource(R.drawable.progress_selected);
                activity.progress6.setBackgroundResource(R.drawable.progress_selected);
                activity.progress7.setBackgroundResource(R.drawable.progress_selected);
                activity.progress8.setBackgroundResource(R.drawable.progress_selected);
                activity.progress9.setBackgroundResource(R.drawable.progress_selected);
                break;

            // Step 1 opens a cycle: only the first segment is filled, and the other eight are
            // cleared so the full frame before it is wiped.
            case 1:
                activity.progress1.setBackgroundResource(R.drawable.progress_selected);
                activity.progress2.setBackgroundResource(R.drawable.progress_non_selected);
                activity.progress3.setBackgroundResource(R.drawable.progress_non_selected);
                activity.progress4.setBackgroundResource(R.drawable.progress_non_selected);
                activity.progress5.setBackgroundResource(R.drawable.progress_non_selected);
                activity.progress6.setBackgroundResource(R.drawable.progress_non_selected);
                activity.progress7.setBackgroundResource(R.drawable.progress_non_selected);
                activity.progress8.setBackgroundResource(R.drawable.progress_non_selected);
                activity.progress9.setBackgroundResource(R.drawable.progress_non_selected);
                break;

            // Each step n from here to 8 fills progress1 through progressn and clears the rest;
            // step 2 fills two segments.
            case 2:
                activity.progress1.setBackgroundResource(R.drawable.progress_selected);
                activity.progress2.setBackgroundResource(R.drawable.progress_selected);
                activity.progress3.setBackgroundResource(R.drawable.progress_non_selected);
                activity.progress4.setBackgroundResource(R.drawable.progress_non_selected);
                activity.progress5.setBackgroundResource(R.drawable.progress_non_selected);
                activity.progress6.setBackgroundResource(R.drawable.progress_non_selected);
                activity.progress7.setBackgroundResource(R.drawable.progress_non_selected);
                activity.progress8.setBackgroundResource(R.drawable.progress_non_selected);
                activity.progress9.setBackgroundResource(R.drawable.progress_non_selected);
                break;

            // Step 3 adds the third segment; every segment is set on every frame, so the picture
            // never depends on the previous one.
            case 3:
                activity.progress1.setBackgroundResource(R.drawable.progress_selected);
                activity.progress2.setBackgroundResource(R.drawable.progress_selected);
                activity.progress3.setBackgroundResource(R.drawable.progress_selected);
                activity.progress4.setBackgroundResource(R.drawable.progress_non_selected);
                activity.progress5.setBackgroundResource(R.drawable.progress_non_selected);
                activity.progress6.setBackgroundResource(R.drawable.progress_non_selected);
                activity.progress7.setBackgroundResource(R.drawable.progress_non_selected);
                activity.progress8.setBackgroundResource(R.drawable.progress_non_selected);
                activity.progress9.setBackgroundResource(R.drawable.progress_non_selected);
                break;

            // Step 4 fills four of nine; at 100 ms per frame this is about 400 ms into the cycle.
            case 4:
                activity.progress1.setBackgroundResource(R.drawable.progress_selected);
                activity.progress2.setBackgroundResource(R.drawable.progress_selected);
                activity.progress3.setBackgroundResource(R.drawable.progress_selected);
                activity.progress4.setBackgroundResource(R.drawable.progress_selected);
                activity.progress5.setBackgroundResource(R.drawable.progress_non_selected);
                activity.progress6.setBackgroundResource(R.drawable.progress_non_selected);
                activity.progress7.setBackgroundResource(R.drawable.progress_non_selected);
                activity.progress8.setBackgroundResource(R.drawable.progress_non_selected);
                activity.progress9.setBackgroundResource(R.drawable.progress_non_selected);
                break;

            // Step 5 is the midpoint, with five filled and four cleared.
            case 5:
                activity.progress1.setBackgroundResource(R.drawable.progress_selected);
                activity.progress2.setBackgroundResource(R.drawable.progress_selected);
                activity.progress3.setBackgroundResource(R.drawable.progress_selected);
                activity.progress4.setBackgroundResource(R.drawable.progress_selected);
                activity.progress5.setBackgroundResource(R.drawable.progress_selected);
                activity.progress6.setBackgroundResource(R.drawable.progress_non_selected);
                activity.progress7.setBackgroundResource(R.drawable.progress_non_selected);
                activity.progress8.setBackgroundResource(R.drawable.progress_non_selected);
                activity.progress9.setBackgroundResource(R.drawable.progress_non_selected);
                break;

            // Step 6 fills six, leaving progress7 to progress9 cleared.
            case 6:
                activity.progress1.setBackgroundResource(R.drawable.progress_selected);
                activity.progress2.setBackgroundResource(R.drawable.progress_selected);
                activity.progress3.setBackgroundResource(R.drawable.progress_selected);
                activity.progress4.setBackgroundResource(R.drawable.progress_selected);
                activity.progress5.setBackgroundResource(R.drawable.progress_selected);
                activity.progress6.setBackgroundResource(R.drawable.progress_selected);
                activity.progress7.setBackgroundResource(R.drawable.progress_non_selected);
                activity.progress8.setBackgroundResource(R.drawable.progress_non_selected);
                activity.progress9.setBackgroundResource(R.drawable.progress_non_selected);
                break;

            // Step 7 fills seven; only progress8 and progress9 stay cleared.
            case 7:
                activity.progress1.setBackgroundResource(R.drawable.progress_selected);
                activity.progress2.setBackgroundResource(R.drawable.progress_selected);
                activity.progress3.setBackgroundResource(R.drawable.progress_selected);
                activity.progress4.setBackgroundResource(R.drawable.progress_selected);
                activity.progress5.setBackgroundResource(R.drawable.progress_selected);
                activity.progress6.setBackgroundResource(R.drawable.progress_selected);
                activity.progress7.setBackgroundResource(R.drawable.progress_selected);
                activity.progress8.setBackgroundResource(R.drawable.progress_non_selected);
                activity.progress9.setBackgroundResource(R.drawable.progress_non_selected);
                break;

            // Step 8 is the last partial frame, with progress9 alone cleared; the following run
            // reaches 9 and fills the whole bar.
            case 8:
                activity.progress1.setBackgroundResource(R.drawable.progress_selected);
                activity.progress2.setBackgroundResource(R.drawable.progress_selected);
                activity.progress3.setBackgroundResource(R.drawable.progress_selected);
                activity.progress4.setBackgroundResource(R.drawable.progress_selected);
                activity.progress5.setBackgroundResource(R.drawable.progress_selected);
                activity.progress6.setBackgroundResource(R.drawable.progress_selected);
                activity.progress7.setBackgroundResource(R.drawable.progress_selected);
                activity.progress8.setBackgroundResource(R.drawable.progress_selected);
                activity.progress9.setBackgroundResource(R.drawable.progress_non_selected);
                break;

            // Any other value leaves the segments as they are; a counter already at 9 or more
            // before a run grows past 9 and never returns to the cycle, while a negative one
            // climbs back to 1.
            default:
                break;
        }
        // Reposted after every frame, including unmatched steps, so the timer keeps running even
        // when nothing is drawn.
        activity.progressHandler.postDelayed(this, 100L);
    }

    /**
     * The activity supplying progressStep, the nine segment views and progressHandler;
     * progressStep is the only state kept between runs, and it lives on the activity.
     */
    private KFuPayOrderPaymentCardActivity activity;
}
