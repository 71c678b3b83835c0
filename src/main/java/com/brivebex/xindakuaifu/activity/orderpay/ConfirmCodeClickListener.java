/*
 * Guards the confirm button: payment starts only with a network, an unexpired code and a typed
 * code that matched pendingCode.
 */
package com.brivebex.xindakuaifu.activity.orderpay;

import android.view.View;
import android.widget.Toast;

import com.brivebex.xindakuaifu.data.DialogUtils;
import com.brivebex.xindakuaifu.storage.NetworkUtils;

final class ConfirmCodeClickListener implements View.OnClickListener {
    ConfirmCodeClickListener(KFuPayOrderPaymentCheckCodeActivity main) {
        activity = main;
    }

    @Override
    public final void onClick(View v) {
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            DialogUtils.showMessage(activity, "当前网络不可用，请设置！");
        } else if (System.currentTimeMillis() - activity.codeSentMillis > Integer.parseInt(activity.codePeriod) * 1000) {
            Toast.makeText(activity.getApplicationContext(), "验证码已失效，请重新获取！", Toast.LENGTH_SHORT).show();
            activity.retryEnabled = true;
            activity.retryView.setText("重新获取");
            activity.codeMatched = false;
        } else {
            // A mismatch only toasts and returns, and the code stays valid for another try.
            if (!activity.codeMatched) {
                Toast.makeText(activity.getApplicationContext(), "请输入正确的验证码！", Toast.LENGTH_SHORT).show();
                return;
            }
            KFuPayOrderPaymentCheckCodeActivity.startPayment(activity);
        }
    }

    private KFuPayOrderPaymentCheckCodeActivity activity;
}
