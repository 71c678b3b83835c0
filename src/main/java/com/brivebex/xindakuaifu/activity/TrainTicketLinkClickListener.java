/*
 * On click, it opens a fixed train-ticket mobile web address through an ACTION_VIEW intent started
 * from the main activity.
 */
package com.brivebex.xindakuaifu.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

final class TrainTicketLinkClickListener implements View.OnClickListener {
	final KFuPayMainActivity activity;

	TrainTicketLinkClickListener(KFuPayMainActivity mainActivity){
		this.activity = mainActivity;
	}

	@Override
    public final void onClick(View v) {
		Uri uri = Uri.parse("http://m.114piaowu.com/huochepiao/259/");
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		this.activity.startActivity(intent);
	}
}
