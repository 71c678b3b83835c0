/*
 * Opens the gender choice popup under the gender label, creating and wiring it only on the first
 * click.
 */
package com.brivebex.xindakuaifu.activity.more;

import android.view.View;

import com.brivebex.xindakuaifu.ui.StringPopup;

final class GenderClickListener implements View.OnClickListener {

	final KFuPayMoreSuggestActivity activity;

	GenderClickListener(KFuPayMoreSuggestActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// The popup is cached on the activity, and its item listener reaches the options and the
		// label through this listener's activity.
		if (this.activity.genderPopup == null) {
			this.activity.genderPopup = new StringPopup(
					this.activity.getApplicationContext());
			this.activity.genderPopup.setItems(this.activity.genderOptions);
			this.activity.genderPopup
					.setItemClickListener(new GenderItemListener(this));
		}
		this.activity.genderPopup.showAt(this.activity.genderText);
	}
}
