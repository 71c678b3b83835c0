/*
 * Handles a pick in the gender popup: it dismisses the popup and shows the chosen option, whose
 * text the submit thread later maps to a gender code.
 */
package com.brivebex.xindakuaifu.activity.more;

import android.view.View;
import android.widget.AdapterView;

final class GenderItemListener implements AdapterView.OnItemClickListener {

	final GenderClickListener listener;

	GenderItemListener(GenderClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		this.listener.activity.genderPopup.dismiss();

		this.listener.activity.genderText
				.setText(this.listener.activity.genderOptions[position]);
	}
}
