/*
 * Stand-in for the UnionPay mobile payment plugin's entry class: a(activity, tn, mode) pays the transaction tn
 * through the plugin, which answers the activity's onActivityResult with extra "pay_result"; a(activity) installs
 * the plugin. A billing stand-in: it pays nothing. The plugin counts as not installed (a(activity, tn, mode)
 * returns -1, the code for "plugin not installed"); after the install call it answers "fail". Only a test's own
 * call to answerForTests(...) may make it answer "success".
 */
package com.unionpay;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Method;

public final class a_2 {

    /** The pay_result the plugin answers; null while the plugin is not installed. */
    private static String answer = null;

    public static int a(final Activity activity, String tn, String mode) {
        if (answer == null) {
            return -1;
        }
        final Intent data = new Intent().putExtra("pay_result", answer).putExtra("tn", tn);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                try {
                    Method m = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
                    m.setAccessible(true);
                    m.invoke(activity, 10, Activity.RESULT_OK, data);
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
            }
        });
        return 0;
    }

    public static void a(Activity activity) {
        if (answer == null) {
            answer = "fail";
        }
    }

    /** For tests only: the answer of the installed plugin ("success", "fail", "cancel"), or null for not installed. */
    public static void answerForTests(String payResult) {
        answer = payResult;
    }
}
