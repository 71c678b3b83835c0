package com.brivebex.xindakuaifu.common;

import android.app.Activity;

import com.brivebex.xindakuaifu.activity.KFuPayCardBindActivity;
import com.brivebex.xindakuaifu.activity.KFuPayCardInputActivity;
import com.brivebex.xindakuaifu.activity.orderpay.KFuPayOrderPaymentActivity;
import com.brivebex.xindakuaifu.activity.orderpay.KFuPayOrderPaymentCardActivity;
import com.brivebex.xindakuaifu.activity.orderpay.KFuPayOrderPaymentCheckCodeActivity;
import com.brivebex.xindakuaifu.activity.orderpay.KFuPayOrderPaymentConfirmActivity;
import com.brivebex.xindakuaifu.activity.orderpay.KFuPayOrderPaymentPayConfirmActivity;

import java.util.ArrayList;

public final class ActivityStack {

	private static final ArrayList activities = new ArrayList();

	public static void finishAll() {
		for (final Activity activity : (ArrayList<Activity>) activities) {
			if (false == activity.isFinishing()) {
				activity.finish();
			}
		}
	}

	public static void addActivity(final Activity activity) {
		if (activity != null) {
			activities.add(activity);
		}
	}

	public static void finishPaymentActivities() {
		for (final Activity activity : (ArrayList<Activity>) activities) {
			boolean b = false;
			b = b || activity instanceof KFuPayOrderPaymentActivity;
			b = b || activity instanceof KFuPayOrderPaymentConfirmActivity;
			b = b || activity instanceof KFuPayOrderPaymentPayConfirmActivity;
			b = b || activity instanceof KFuPayOrderPaymentCardActivity;
			b = b || activity instanceof KFuPayOrderPaymentCheckCodeActivity;
			b = b || activity instanceof KFuPayCardBindActivity;
			b = b || activity instanceof KFuPayCardInputActivity;

			if (b && false == activity.isFinishing()) {
				activity.finish();
			}
		}
	}

	public static void removeActivity(final Activity activity) {
		if (activity != null) {
			activities.remove(activity);
		}
	}
}
