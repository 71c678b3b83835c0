/*
 * Sends the user to UnionPay from the main activity, choosing on each click: the installed app if
 * there is one, otherwise the mobile web page.
 */
package com.brivebex.xindakuaifu.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

final class UnionPayClickListener implements View.OnClickListener {
	final KFuPayMainActivity activity;

	UnionPayClickListener(KFuPayMainActivity mainActivity) {
		this.activity = mainActivity;
	}

	@Override
    public final void onClick(View v) {
		// If isPackageInstalled finds the package, its launch intent starts with CLEAR_TOP;
		// otherwise the web page opens.
		if (KFuPayMainActivity.isPackageInstalled(this.activity, "com.unionpay")) {
			Intent intent = this.activity.getPackageManager()
					.getLaunchIntentForPackage("com.unionpay");
			// setFlags replaces rather than adds, so any flags already in the launch intent are
			// dropped.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			this.activity.startActivity(intent);
		} else {
			Uri uri = Uri.parse("http://mpay.unionpay.com");
			Intent intent = new Intent("android.intent.action.VIEW", uri);
			this.activity.startActivity(intent);
		}

	}
}
