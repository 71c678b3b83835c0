/*
 * On click, it opens a fixed flight-booking mobile web address through an ACTION_VIEW intent
 * started from the main activity.
 */
package com.brivebex.xindakuaifu.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

final class FlightLinkClickListener implements View.OnClickListener {
	final KFuPayMainActivity activity;

	FlightLinkClickListener(KFuPayMainActivity mainActivity) {
		this.activity = mainActivity;
	}

	@Override
    public final void onClick(View v) {
		Uri uri = Uri.parse("http://touch.qunar.com/h5/flight/");
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		this.activity.startActivity(intent);
	}
}
