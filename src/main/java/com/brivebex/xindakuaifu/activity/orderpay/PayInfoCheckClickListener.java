package com.brivebex.xindakuaifu.activity.orderpay;

import android.view.View;
import android.widget.Toast;

import com.brivebex.xindakuaifu.R;
import com.brivebex.xindakuaifu.storage.UserPrefs;

final class PayInfoCheckClickListener implements View.OnClickListener {
	final KFuPayOrderPaymentConfirmActivity activity;

	PayInfoCheckClickListener(KFuPayOrderPaymentConfirmActivity activity2) {
		super();
		this.activity = activity2;
	}

	public final void onClick(final View v) {

		UserPrefs userPrefs = UserPrefs.getInstance(activity);
		
		String user6 = userPrefs.getMoveRate();
		String user9 = userPrefs.getMoveRate1();
		String user10 = userPrefs.getMoveRate2();
		String user11 = userPrefs.getMoveRate3();
		
		// Payment is refused only when all four profile values are unset: user6 null or empty, and
		// user9, user10 and user11 each unset, empty or parsing to zero. Any one set value lets
		// submission go ahead.
		if (((userPrefs.getMoveRate() == null) || (user6.length() == 0))
				&& ((user9 == null) || (user9.length() == 0) || (0.0f == Float
						.parseFloat(userPrefs.getMoveRate1())))
				&& ((user10 == null) || (user10.length() == 0) || (0.0f == Float
						.parseFloat(userPrefs.getMoveRate2())))
				&& ((user11 == null) || (user11.length() == 0) || (0.0f == Float
						.parseFloat(userPrefs.getMoveRate3())))) {
			String infoString = activity.getResources().getString(
					R.string.user_info_fail_hint);
			Toast.makeText(activity, infoString, Toast.LENGTH_SHORT).show();

	     }else {
	     	KFuPayOrderPaymentConfirmActivity.submitOrder(activity);
	     }	
	    
	}
}
