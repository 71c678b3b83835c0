/*
 * Checks the recharge entry screen and passes its values on to the confirmation screen. A blank QQ
 * field stops with a toast. Otherwise the order total is the chosen count times the screen's
 * price, and a total outside 1 to 500 also stops with a toast.
 */
package com.brivebex.xindakuaifu.activity.qcharge;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

final class CommitClickListener implements View.OnClickListener {
    final KFuPayQRechargeActivity activity;

    CommitClickListener(KFuPayQRechargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        String qq = activity.qqEdit.getText().toString();
        if ((null == qq) || (0 == qq.length())) {
        	Toast.makeText(activity.getApplicationContext(), "请输入正确的QQ号码！",Toast.LENGTH_SHORT).show();
        	return;
        }
        
        final String numberString = activity.numberEdit.getText().toString();
        // Price stays at the default "1.0" unless the background price query replaced it. For
        // example, count 20 at 1.0 gives 20.0, which passes and is sent as "20.00", while count
        // 500 at 1.5 gives 750 and is refused.
        float money = (Float.parseFloat(numberString) * Float.parseFloat(activity.price));
        if ((1 > money) || (500 < money)) {
        	Toast.makeText(activity.getApplicationContext(), "充值金额必须在1~500元之间", Toast.LENGTH_SHORT).show();
        	return;
        }
        

        final Intent intent = new Intent();
        intent.setClass(activity, KFuPayQRechargeConfirmActivity.class);
        intent.putExtra("id", activity.idEdit.getText().toString());
        intent.putExtra("productId", activity.productId);
        intent.putExtra("attach", qq + "," + activity.numberEdit.getText().toString());
        intent.putExtra("money", String.format("%.2f", money));
        intent.putExtra("qq", qq);
        intent.putExtra("number", activity.numberEdit.getText().toString());
        activity.startActivity(intent);
    }
}
