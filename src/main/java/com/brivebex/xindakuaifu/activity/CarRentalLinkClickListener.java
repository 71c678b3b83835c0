/*
 * On click, it passes a fixed car-rental mobile web address to the app that handles ACTION_VIEW
 * for it, starting from the main activity.
 */
package com.brivebex.xindakuaifu.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

final class CarRentalLinkClickListener implements View.OnClickListener {
	final KFuPayMainActivity activity;

    CarRentalLinkClickListener(KFuPayMainActivity mainActivity) {
		this.activity = mainActivity;
	}

	@Override
    public final void onClick(View v) {
		Uri uri = Uri.parse("http://wap.zuche.com/");
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		this.activity.startActivity(intent);
	}
}
