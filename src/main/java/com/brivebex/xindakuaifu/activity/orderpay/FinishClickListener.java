/*
 * Closes the order payment confirmation screen it was built with whenever the view it listens on
 * is clicked.
 */
package com.brivebex.xindakuaifu.activity.orderpay;

import android.view.View;

final class FinishClickListener implements View.OnClickListener
{
    final KFuPayOrderPaymentConfirmActivity activity;

    FinishClickListener(KFuPayOrderPaymentConfirmActivity activity)
    {
        this.activity = activity;
    }
    
	@Override
	public void onClick(View v) {
        activity.finish();
	}
}
