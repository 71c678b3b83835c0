/*
 * Shows the version notes screen, which offers only a way back. The back button and the hardware
 * back key both finish it. It registers with ActivityStack on creation and unregisters on destroy.
 */
package com.brivebex.xindakuaifu.activity.more;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.brivebex.xindakuaifu.R;
import com.brivebex.xindakuaifu.common.ActivityStack;

/**
 * 版本说明
 * 
 */
public class KFuPayMoreVersionActivity extends Activity {

	private TextView backButton = null;

	private final View.OnClickListener backListener = new VersionBackListener(this);

	/**
	 * Create
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		ActivityStack.addActivity(this);

		// This must come before setContentView, because window features can no longer be requested
		// after it.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.kfupay_more_version);

		this.backButton = (TextView) this
				.findViewById(R.id.tv_more_version_back);

		this.backButton.setOnClickListener(backListener);
	}

	/**
	 * Destroy
	 */
	@Override
	protected void onDestroy() {
		ActivityStack.removeActivity(this);

		super.onDestroy();
	}

	/**
	 * Key down.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// finish() runs before super.onKeyDown, so the default back handling still receives the
		// key.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.finish();
		}
		return super.onKeyDown(keyCode, event);
	}
}
