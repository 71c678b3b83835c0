/*
 * Checks the recharge form before moving to confirmation. The mobile number must be a 1 followed
 * by ten digits, and the amount must be non-empty, have at most two decimals and come to 1 to 500
 * inclusive. The amount is compared as hundredths, so 100 to 50000. Each failed check shows a
 * toast and stops. A valid form opens the confirmation screen with the order id, product, amount
 * and mobile number, and the mobile number is also sent as "attach".
 */
package com.brivebex.xindakuaifu.activity.mobilecharge;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import com.brivebex.xindakuaifu.storage.StringUtils;

final class SubmitClickListener implements OnClickListener {
	@Override
	public final void onClick(View v) {
		// 手机号
		String mobile = activity.mobileInput.getText().toString();
		// 充值金额
		String moneyStr = activity.moneyInput.getText().toString();
		
		// 检查手机号码
		boolean mobileValid = StringUtils.matchesPattern(mobile, "[1]{1}[0-9]{10}");
		// The pattern asks for a leading 1 followed by ten more digits, eleven digits in all.
		if (!mobileValid) {
			Toast.makeText(activity.getApplicationContext(), "请输入正确的手机号！", Toast.LENGTH_SHORT).show();
			return;
		}
		
		// 检查金额
		if (moneyStr == null || moneyStr.length() == 0) {
			Toast.makeText(activity.getApplicationContext(), "订单金额不能为空！", Toast.LENGTH_SHORT).show();
			return;
		}
		// 计算出来的金额
		int money = 0;
		// 没有小数点,直接乘以100
		String[] split = moneyStr.split("\\.");
		if (1 == split.length) {
			money = Integer.parseInt(moneyStr) * 100;
		}
		else {
			// More than two decimals is refused before conversion; for example, "1.005" shows the
			// error.
			if (split[1].length() > 2) {
				Toast.makeText(activity.getApplicationContext(), "您输入的金额不对，请重新输入！", Toast.LENGTH_SHORT).show();
				return;
			}
			// 小数点之前的
			money = Integer.parseInt(split[0]) * 100;
			// "0.5" becomes 0 + 50 = 50 hundredths, which the range check below then rejects.
			if (1 == split[1].length()) {
				money += Integer.parseInt(split[1]) * 10;
			}
			else {
				money += Integer.parseInt(split[1]);
			}
		}
		// 检查金额范围
		if (100 > money || 50000 < money) {
			Toast.makeText(activity.getApplicationContext(), "充值金额必须在1~500元之间", Toast.LENGTH_SHORT).show();
			return;
		}
		
		Intent intent = new Intent();
		intent.setClass(activity, KFuPayMobileRechargeConfirmActivity.class);
		
		intent.putExtra("id", activity.idInput.getText().toString());
		intent.putExtra("productId", activity.productId);
		// The original text is forwarded, not the hundredths value; OrderSubmitThread converts it
		// again.
		intent.putExtra("money", moneyStr);
		intent.putExtra("mobile", mobile);
		// The mobile number doubles as the attach value that is sent with the order.
		intent.putExtra("attach", mobile);
		activity.startActivity(intent);
	}
	
	final KFuPayMobileRechargeActivity activity;
	
	SubmitClickListener(KFuPayMobileRechargeActivity activity) {
		super();
		this.activity = activity;
	}
}
