/*
 * When the bound view in the main activity is clicked, it opens the bank screen with an explicit
 * intent that carries no extras.
 */
package com.brivebex.xindakuaifu.activity;

import android.content.Intent;
import android.view.View;

import com.brivebex.xindakuaifu.activity.bank.KFuPayBankActivity;

final class BankClickListener implements View.OnClickListener {
	final KFuPayMainActivity activity;

	BankClickListener(KFuPayMainActivity mainActivity) {
		this.activity = mainActivity;
	}

	@Override
    public final void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(this.activity, KFuPayBankActivity.class);
		this.activity.startActivity(intent);
	}
}
