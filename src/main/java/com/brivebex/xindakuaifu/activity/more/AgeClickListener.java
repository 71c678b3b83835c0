/*
 * Opens the age choice popup under the age label of the suggestion screen, building and wiring it
 * only on the first click.
 */
package com.brivebex.xindakuaifu.activity.more;

import android.view.View;

import com.brivebex.xindakuaifu.ui.StringPopup;

final class AgeClickListener implements View.OnClickListener {

	final KFuPayMoreSuggestActivity activity;

	AgeClickListener(KFuPayMoreSuggestActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// The popup is kept on the activity, so later clicks reuse the same popup and its item
		// listener.
		if (this.activity.agePopup == null) {
			this.activity.agePopup = new StringPopup(
					this.activity.getApplicationContext());
			this.activity.agePopup.setItems(this.activity.ageOptions);
			this.activity.agePopup.setItemClickListener(new AgeItemListener(
					this));
		}
		this.activity.agePopup.showAt(this.activity.ageText);
	}
}
