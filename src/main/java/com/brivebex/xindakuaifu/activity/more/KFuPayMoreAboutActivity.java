/*
 * Shows the about screen. On creation it registers with ActivityStack, inflates a layout with no
 * title bar and fills the content view. The text comes from SystemInfoManager when that returns a
 * non-empty string, and otherwise from the bundled raw about resource. The back button and the
 * hardware back key both finish the screen, and onDestroy unregisters it.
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
import com.brivebex.xindakuaifu.common.SystemInfoManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * 关于页面
 * 
 */
public class KFuPayMoreAboutActivity extends Activity {

	/**
	 * 返回按钮
	 */
	private TextView backButton = null;

	/**
	 * 关于内容
	 */
	private TextView contentView = null;

	private final View.OnClickListener backListener = new AboutBackListener(this);

	/**
	 * Create
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		ActivityStack.addActivity(this);

		// requestWindowFeature must run before setContentView, because the framework rejects
		// feature requests once content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.kfupay_more_about);

		this.backButton = (TextView) this.findViewById(R.id.tv_more_about_back);
		this.contentView = (TextView) this
				.findViewById(R.id.tv_more_about_content);

		final String desc = SystemInfoManager.getInstance(this).getAbout();

		// A null or empty value falls back to the raw resource. In both cases two full-width
		// spaces are put in front of the text to indent its first line.
		if (desc == null || desc.length() == 0) {
			this.contentView.setText("　　" + loadAboutText());
		} else {
			this.contentView.setText("　　" + desc);
		}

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
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Reads the raw resource as UTF-8 and adds a newline after each line, so a file with lines "a"
	 * and "b" gives "a\nb\n". If reading fails, the text gathered so far is returned.
	 */
	private String loadAboutText() {
		final StringBuffer buffer = new StringBuffer();
		InputStream input = this.getResources().openRawResource(R.raw.about);

		try {
			BufferedReader in = new BufferedReader(new InputStreamReader(input,
					"UTF-8"));

			String line = null;

			while ((line = in.readLine()) != null) {
				buffer.append(line).append("\n");
			}
		} catch (Exception e) {
			// return whatever has been read so far
		} finally {
			if (input != null) {
				try {
					input.close();
				} catch (IOException ioe) {

				}
			}
		}

		return buffer.toString();
	}
}
