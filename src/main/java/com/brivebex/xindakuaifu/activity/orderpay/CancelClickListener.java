/*
 * Negative-button handler for the plugin install prompt built in PayResultHandler; its onClick
 * adds nothing, so the dialog's own dismissal is the only effect.
 */
package com.brivebex.xindakuaifu.activity.orderpay;

import android.content.DialogInterface;

/**
 * 取消安装支付插件
 */
final class CancelClickListener implements DialogInterface.OnClickListener {
	final PayResultHandler resultHandler;

	CancelClickListener(PayResultHandler resultHandler) {
		this.resultHandler = resultHandler;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
	}
}
