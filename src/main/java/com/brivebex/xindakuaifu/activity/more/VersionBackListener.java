/*
 * Finishes the version notes screen when its back button is clicked; it holds only that activity.
 */
package com.brivebex.xindakuaifu.activity.more;

import android.view.View;

final class VersionBackListener implements View.OnClickListener {

	final KFuPayMoreVersionActivity activity;

	VersionBackListener(KFuPayMoreVersionActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
