/*
 * Closes the about screen when its back button is clicked, by finishing the activity it holds.
 */
package com.brivebex.xindakuaifu.activity.more;

import android.view.View;

final class AboutBackListener implements View.OnClickListener {

	final KFuPayMoreAboutActivity activity;

	AboutBackListener(final KFuPayMoreAboutActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		this.activity.finish();
	}
}
