/*
 * Handles a pick in the age popup: it closes the popup and copies the chosen option into the age
 * label, which the commit step later checks.
 */
package com.brivebex.xindakuaifu.activity.more;

import android.view.View;
import android.widget.AdapterView;

final class AgeItemListener implements AdapterView.OnItemClickListener {

	final AgeClickListener listener;

	AgeItemListener(AgeClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		this.listener.activity.agePopup.dismiss();

		this.listener.activity.ageText
				.setText(this.listener.activity.ageOptions[position]);
	}
}
