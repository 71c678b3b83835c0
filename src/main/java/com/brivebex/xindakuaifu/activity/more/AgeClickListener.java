package com.brivebex.xindakuaifu.activity.more;

import android.view.View;

import com.brivebex.xindakuaifu.ui.StringPopup;

/**
 * The age popup is built on first tap and reused afterwards.
 */
final class AgeClickListener implements View.OnClickListener {

	final KFuPayMoreSuggestActivity activity;

	AgeClickListener(KFuPayMoreSuggestActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		if (this.activity.ageDialog == null) {
			// Built with the application context, not the activity.
			this.activity.ageDialog = new StringPopup(
					this.activity.getApplicationContext());
			this.activity.ageDialog.setItems(this.activity.ageOptions);
			// The item listener reaches the activity through this listener's field.
			this.activity.ageDialog.setItemClickListener(new AgeItemListener(
					this));
		}
		// Anchored at the age text, which is where the chosen option is written.
		this.activity.ageDialog.showAt(this.activity.ageText);
	}
}
