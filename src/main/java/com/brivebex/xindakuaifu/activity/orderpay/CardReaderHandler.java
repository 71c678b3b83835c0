/*
 * Handles card reader key messages on the handler's thread. For what 0 it reads "ksn" and "key"
 * from the bundle and initialises the activity's swiper with the key only when that ksn equals the
 * activity's readerKsn; other what codes are ignored.
 */
package com.brivebex.xindakuaifu.activity.orderpay;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

/**
 * 处理读卡器信息
 */
final class CardReaderHandler extends Handler {
	final KFuPayOrderPaymentCardActivity activity;

	CardReaderHandler(KFuPayOrderPaymentCardActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			Bundle bundle = msg.getData();
			String ksn = bundle.getString("ksn");
			String key = bundle.getString("key");
			if (ksn.equals(activity.readerKsn)) {
				activity.swiper.initial(key);
			}
			break;
		}
	}
}
