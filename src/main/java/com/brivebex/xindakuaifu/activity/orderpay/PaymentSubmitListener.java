/*
 * Validates the order entry form and, when it passes, opens KFuPayOrderPaymentConfirmActivity. It
 * passes the product id, order id, amount text, type, settlement type, an optional remark and a
 * comma-joined attach string. Amount, type and a positive balanceType are checked in that order,
 * and a toast names the first one that is missing.
 */
package com.brivebex.xindakuaifu.activity.orderpay;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.brivebex.xindakuaifu.storage.UserPrefs;

/**
 * 提交监听
 */
final class PaymentSubmitListener implements View.OnClickListener {
	final KFuPayOrderPaymentActivity activity;

	PaymentSubmitListener(KFuPayOrderPaymentActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		String orderId = activity.orderIdEdit.getText().toString();
		String money = activity.moneyEdit.getText().toString();
		String type = activity.typeEdit.getText().toString();
		String remark = activity.remarkEdit.getText().toString();
		if (null == money || money.length() == 0)
			Toast.makeText(activity.getApplicationContext(), "订单金额不能为空！",
					Toast.LENGTH_SHORT).show();
		else if (null == type || type.length() == 0)
			Toast.makeText(activity.getApplicationContext(), "订单类型不能为空！",
					Toast.LENGTH_SHORT).show();
		else if (activity.balanceType <= 0)
			Toast.makeText(activity.getApplicationContext(), "请选择结算方式",
					Toast.LENGTH_SHORT).show();
		else {
			// The amount is parsed only to check its shape and reject more than two fraction
			// digits. The parsed numbers are not passed on; the original amount text goes into
			// "money".
			int intMoney = 0;
			// 1、判断是否有小数点：由于可能只有几而没有角分，故需要进行判断
			String[] arryMoney = money.split("\\.");
			if (1 == arryMoney.length) {
				intMoney = Integer.parseInt(arryMoney[0]);
			} else {
				// 2、判断小数点后面是否超过两位
				if (arryMoney[1].length() > 2) {
					Toast.makeText(activity.getApplicationContext(),
							"您输入的金额不对，请重新输入！", Toast.LENGTH_SHORT).show();
					return;
				}
				// The "0" prefix makes an input such as ".5" parse its empty integer part as 0.
				int yuanMoney = Integer.parseInt("0" + arryMoney[0]);
				if (1 == arryMoney[1].length()) {
					int jiaoMoney = Integer.parseInt(arryMoney[1]);
				} else {
					int fenMoney = Integer.parseInt(arryMoney[1]);
				}

			}
			// moveRate is read from UserPrefs on each click, so it decides the attach format at
			// submit time.
			String moveRate = UserPrefs.getInstance(activity).getMoveRate();
			String attach = null;
			// Without the single rate (moveRate) the merchant has tiers, and the chosen settlement
			// type leads the comma-joined attach. Otherwise attach holds only order id, remark and
			// type. Example: "2,A001,note,food" compared with "A001,note,food".
			if (null == moveRate || moveRate.length() == 0) {
				attach = activity.balanceType + "," + orderId + ","
						+ remark + "," + type;
			} else {
				attach = orderId + "," + remark + "," + type;
			}
			/** 下单信息 */
			Intent detailIntent = new Intent();
			detailIntent.setClass(activity.getApplicationContext(),
					KFuPayOrderPaymentConfirmActivity.class);
			detailIntent.putExtra("productId", activity.productId);
			detailIntent.putExtra("id", orderId);
			detailIntent.putExtra("money", money);
			detailIntent.putExtra("type", type);
			// balanceType is put as an int extra, so the receiving screen has to read it with an
			// int getter.
			detailIntent.putExtra("balance", activity.balanceType);
			// The remark extra is set only when it is non-empty, so the next screen then gets
			// null. attach still embeds the empty remark, for example "A001,,food".
			if (null != remark && remark.length() != 0) {
				detailIntent.putExtra("remark", remark);
			}
			detailIntent.putExtra("attach", attach);
			activity.startActivity(detailIntent);
		}
	}
}
