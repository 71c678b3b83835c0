/*
 * Handles the suggestion screen's back button with the same rule as the back key.
 */
package com.brivebex.xindakuaifu.activity.more;

import android.view.View;

/**
 * Back button listener.
 */
final class SuggestBackListener implements View.OnClickListener {

	final KFuPayMoreSuggestActivity activity;

	SuggestBackListener(KFuPayMoreSuggestActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		final String content = this.activity.contentInput.getText().toString();

		// Finishes at once when nothing was typed. Any text, even spaces, opens the discard
		// confirmation instead.
		if (content == null || content.length() == 0) {
			this.activity.finish();
		} else {
			this.activity.showDiscardDialog();
		}
	}
}
