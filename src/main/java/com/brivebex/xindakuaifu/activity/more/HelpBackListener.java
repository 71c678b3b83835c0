/*
 * Finishes the help screen when its back button is clicked; it holds only that activity.
 */
package com.brivebex.xindakuaifu.activity.more;

import android.view.View;

final class HelpBackListener implements View.OnClickListener {

	final KFuPayMoreHelpActivity activity;

	public HelpBackListener(KFuPayMoreHelpActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
