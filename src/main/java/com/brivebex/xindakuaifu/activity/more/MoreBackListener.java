/*
 * Finishes the More menu when its back button is clicked; it holds only that activity.
 */
package com.brivebex.xindakuaifu.activity.more;

import android.view.View;

final class MoreBackListener implements View.OnClickListener {

	final KFuPayMoreActivity activity;

	public MoreBackListener(KFuPayMoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
