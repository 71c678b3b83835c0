/*
 * Shows a title and a body text passed in through the intent "title" and "content" extras on a
 * title-less screen. A back view and the back key both finish it. The activity is added to
 * ActivityStack on create and removed on destroy.
 */
package com.brivebex.xindakuaifu.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.TextView;

import com.brivebex.xindakuaifu.R;
import com.brivebex.xindakuaifu.common.ActivityStack;

public class KFuPayBusinessInfoShowActivity extends Activity {
	
	///////////////////////////////////////////////////////////////////////////
	// Widgets involved.
	
	private TextView titleView = null;
	private TextView contentView = null;
	
	///////////////////////////////////////////////////////////////////////////
	// Activity involved.
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityStack.addActivity(KFuPayBusinessInfoShowActivity.this);
		
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.kfupay_business_info);

		TextView backview = (TextView) findViewById(R.id.tv_business_info_back);
		backview.setOnClickListener(new BusinessInfoBackListener(KFuPayBusinessInfoShowActivity.this));

		contentView = (TextView) findViewById(R.id.tv_business_info_content);
		titleView = (TextView) findViewById(R.id.tv_business_info_title);
		
		Intent intent = KFuPayBusinessInfoShowActivity.this.getIntent();
		// A missing title extra gives setText a null, which a TextView shows as empty text.
		titleView.setText(intent.getStringExtra("title"));
		// Two ideographic spaces indent the body's first line. A missing content extra is
		// concatenated as the word "null" rather than showing as blank.
		contentView.setText("\u3000\u3000" + intent.getStringExtra("content"));
	}
	
	@Override
	protected void onDestroy() {
		ActivityStack.removeActivity(KFuPayBusinessInfoShowActivity.this);
		super.onDestroy();
	}

	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	if(keyCode == KeyEvent.KEYCODE_BACK) { //Back key.
    		KFuPayBusinessInfoShowActivity.this.finish();
    	}
    	return super.onKeyDown(keyCode, event);
    }
}
