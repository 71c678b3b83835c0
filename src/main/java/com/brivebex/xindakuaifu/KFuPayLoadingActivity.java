/*
 * Shows the loading layout without a title bar; requestWindowFeature must run before
 * setContentView or Android throws.
 */
package com.brivebex.xindakuaifu;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

public class KFuPayLoadingActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.kfupay_loading);
	}

}
