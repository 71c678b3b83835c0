/*
 * On any broadcast, it reads the current alert text from the system info manager. When that text
 * is non-empty, it shows it in a dialog over the main activity with a single OK button that
 * cancels the dialog. A null or empty alert shows nothing.
 */
package com.brivebex.xindakuaifu.activity;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.brivebex.xindakuaifu.R;
import com.brivebex.xindakuaifu.common.SystemInfoManager;

/**
 * 系统公告信息监听
 * 
 */
final class NoticeReceiver extends BroadcastReceiver {
	final KFuPayMainActivity activity;

	NoticeReceiver(KFuPayMainActivity mainActivity) {
		this.activity = mainActivity;
	}

	public final void onReceive(Context context, Intent intent) {
		String alert = SystemInfoManager.getInstance(this.activity).getAlert();
		if ((alert != null) && (alert.length() != 0)) {
			AlertDialog.Builder builder = new AlertDialog.Builder(
					this.activity);
			builder.setMessage(alert);
			builder.setPositiveButton(R.string.dialog_ok,
					new NoticeDialogClickListener(this));
			AlertDialog dialog = builder.create();
			dialog.show();
		}
	}
}
