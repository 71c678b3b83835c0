/*
 * Opens the screen for whichever More menu row was clicked, matching the view by identity against
 * the menu's row fields.
 */
package com.brivebex.xindakuaifu.activity.more;

import android.content.Intent;
import android.view.View;

final class MoreItemListener implements View.OnClickListener {

	final KFuPayMoreActivity activity;

	public MoreItemListener(KFuPayMoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		Class<?> clazz = null;

		if (v == this.activity.versionLayout) {
			clazz = KFuPayMoreVersionActivity.class;
		}

		if (v == this.activity.helpLayout) {
			clazz = KFuPayMoreHelpActivity.class;
		}

		if (v == this.activity.suggestLayout) {
			clazz = KFuPayMoreSuggestActivity.class;
		}

		if (v == this.activity.aboutLayout) {
			clazz = KFuPayMoreAboutActivity.class;
		}

		// A view that matches no row leaves clazz null, so nothing is started. Each match starts a
		// new explicit intent.
		if (clazz != null) {
			Intent intent = new Intent();
			intent.setClass(this.activity, clazz);
			this.activity.startActivity(intent);
		}
	}
}
