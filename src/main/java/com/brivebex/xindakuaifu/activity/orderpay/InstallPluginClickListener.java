/*
 * Positive-button handler for the install prompt that PayResultHandler shows when a_2.a returns
 * -1; it calls a_2.a with the confirmation activity.
 */
package com.brivebex.xindakuaifu.activity.orderpay;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.unionpay.a_2;

/**
 * 安装插件
 */
final class InstallPluginClickListener implements DialogInterface.OnClickListener {
	final PayResultHandler resultHandler;

	InstallPluginClickListener(PayResultHandler resultHandler) {
		this.resultHandler = resultHandler;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		if (dialog instanceof AlertDialog) {// 判断这个dialog确实是一个alertDialog
			a_2.a(resultHandler.activity);
		}

	}
}
