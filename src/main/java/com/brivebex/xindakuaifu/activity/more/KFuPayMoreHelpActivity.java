/*
 * Shows the help screen. onCreate registers with ActivityStack, sets up a layout with no title
 * bar, wires the back button to finish and fills the content view from the raw help resource. The
 * hardware back key also finishes the screen, and onDestroy unregisters it.
 */
package com.brivebex.xindakuaifu.activity.more;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.TextView;

import com.brivebex.xindakuaifu.R;
import com.brivebex.xindakuaifu.common.ActivityStack;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * 帮助页面
 * 
 */
public class KFuPayMoreHelpActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		ActivityStack.addActivity(this);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.kfupay_more_help);

		TextView back = (TextView) this.findViewById(R.id.tv_more_help_back);

		back.setOnClickListener(new HelpBackListener(this));

		TextView content = (TextView) this
				.findViewById(R.id.tv_more_help_content);

		content.setText(loadHelpText());
	}

	/**
	 * Destroy
	 */
	@Override
	protected void onDestroy() {
		ActivityStack.removeActivity(this);
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Reads the help resource as UTF-8 line by line and adds a newline after each line, so the
	 * text keeps its breaks and ends with one. If reading fails partway, the lines already read
	 * are returned, and the stream is closed either way.
	 */
	private String loadHelpText() {
		final StringBuffer buffer = new StringBuffer();
		InputStream input = this.getResources().openRawResource(R.raw.help);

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
