/*
 * Finishes the bank activity given to the constructor when its back view is tapped.
 */
package com.brivebex.xindakuaifu.activity.bank;

import android.view.View;
import android.view.View.OnClickListener;

final class FinishClickListener implements OnClickListener {

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
	
	final KFuPayBankActivity activity;
	
	FinishClickListener(KFuPayBankActivity activity) {
		super();
		this.activity = activity;
	}
}
