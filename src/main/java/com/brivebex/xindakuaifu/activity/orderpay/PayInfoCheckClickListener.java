package com.brivebex.xindakuaifu.activity.orderpay;

import android.view.View;
import android.widget.Toast;

import com.brivebex.xindakuaifu.R;
import com.brivebex.xindakuaifu.storage.UserPrefs;

final class PayInfoCheckClickListener implements View.OnClickListener {
	final KFuPayOrderPaymentConfirmActivity activity;

	PayInfoCheckClickListener(KFuPayOrderPaymentConfirmActivity activity) {
		super();
		this.activity = activity;
	}

	public final void onClick(final View v) {

		UserPrefs userPrefs = UserPrefs.getInstance(activity);
		
		String moveRate = userPrefs.getMoveRate();
		String moveRate1 = userPrefs.getMoveRate1();
		String moveRate2 = userPrefs.getMoveRate2();
		String moveRate3 = userPrefs.getMoveRate3();
		
		// Payment is refused only when all four profile values are unset: moveRate null or empty, and
		// moveRate1, moveRate2 and moveRate3 each unset, empty or parsing to zero. Any one set value lets
		// submission go ahead.
		if (((moveRate == null) || (moveRate.length() == 0))
				&& ((moveRate1 == null) || (moveRate1.length() == 0) || (0.0f == Float
						.parseFloat(moveRate1)))
				&& ((moveRate2 == null) || (moveRate2.length() == 0) || (0.0f == Float
						.parseFloat(moveRate2)))
				&& ((moveRate3 == null) || (moveRate3.length() == 0) || (0.0f == Float
						.parseFloat(moveRate3)))) {
			String infoString = activity.getResources().getString(
					R.string.user_info_fail_hint);
			Toast.makeText(activity, infoString, Toast.LENGTH_SHORT).show();

	     }else {
	     	KFuPayOrderPaymentConfirmActivity.submitOrder(activity);
	     }	
	    
	}
}
