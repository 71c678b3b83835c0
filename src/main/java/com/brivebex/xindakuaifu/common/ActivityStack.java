/*
 * Keeps a static list of activities so the app can close all of them at once, or only the payment
 * and card screens. Activities join through addActivity and stay referenced until removeActivity
 * is called. The finish methods only request closing and never change the list themselves.
 */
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

	private static final ArrayList<Activity> activities = new ArrayList<Activity>();

	public static void finishAll() {
		for (final Activity activity : activities) {
			// Skipping activities that are already finishing avoids calling finish on them twice.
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
		for (final Activity activity : activities) {
			boolean paymentScreen = false;
			// An activity counts as a payment screen if it is an instance of any of these classes,
			// subclasses included.
			paymentScreen = paymentScreen || activity instanceof KFuPayOrderPaymentActivity;
			paymentScreen = paymentScreen || activity instanceof KFuPayOrderPaymentConfirmActivity;
			paymentScreen = paymentScreen || activity instanceof KFuPayOrderPaymentPayConfirmActivity;
			paymentScreen = paymentScreen || activity instanceof KFuPayOrderPaymentCardActivity;
			paymentScreen = paymentScreen || activity instanceof KFuPayOrderPaymentCheckCodeActivity;
			paymentScreen = paymentScreen || activity instanceof KFuPayCardBindActivity;
			paymentScreen = paymentScreen || activity instanceof KFuPayCardInputActivity;

			if (paymentScreen && false == activity.isFinishing()) {
				activity.finish();
			}
		}
	}

	public static void removeActivity(final Activity activity) {
		if (activity != null) {
			// remove drops only the first matching entry, so an activity added twice needs two
			// removals.
			activities.remove(activity);
		}
	}
}
