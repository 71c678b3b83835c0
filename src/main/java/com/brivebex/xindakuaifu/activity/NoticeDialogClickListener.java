/*
 * OK button of the notice dialog; clicking it only cancels the dialog that was clicked.
 */
package com.brivebex.xindakuaifu.activity;

import android.content.DialogInterface;

final class NoticeDialogClickListener implements DialogInterface.OnClickListener {
	final NoticeReceiver receiver;

	NoticeDialogClickListener(NoticeReceiver noticeReceiver) {
		this.receiver = noticeReceiver;
	}

	@Override
    public final void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
