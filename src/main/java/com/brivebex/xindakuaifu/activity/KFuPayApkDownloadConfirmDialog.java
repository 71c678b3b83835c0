/*
 * Asks the user whether to download a new app version, with a title-less dialog-style activity.
 * The version and download URL arrive as intent extras and stay in package-visible fields. The
 * download and cancel listeners get a reference to this activity and handle the user's choice.
 */
package com.brivebex.xindakuaifu.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import com.brivebex.xindakuaifu.R;

public class KFuPayApkDownloadConfirmDialog extends Activity {
	
	///////////////////////////////////////////////////////////////////////////
	// Widgets involved.
	
	private TextView descriptionView = null;
	private TextView downloadView = null;
	private TextView cancelView = null;
	
	///////////////////////////////////////////////////////////////////////////
	// Extra involved.
	
	String version = null;
	/**
	 * Both fields are package-visible so the listener classes in this package can read them from
	 * the activity reference they hold.
	 */
	String url = null;
	
	///////////////////////////////////////////////////////////////////////////
	// Activity involved.

	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);

		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.kfupay_apk_download);
	
		descriptionView = (TextView) findViewById(R.id.apk_update_description);
		downloadView = (TextView) findViewById(R.id.apk_download);
		cancelView = (TextView) findViewById(R.id.apk_download_cancel);
		
		Intent intent = KFuPayApkDownloadConfirmDialog.this.getIntent();
		version = intent.getStringExtra("version");
		// A missing extra leaves the field null.
		url = intent.getStringExtra("url");
		// The two ideographic spaces indent the first line of the Chinese text. A null version is
		// concatenated as the word "null".
		descriptionView.setText("\u3000\u3000有新版本" + version + "，赶紧更新吧！");
		
		downloadView.setOnClickListener(new ApkDownloadClickListener(KFuPayApkDownloadConfirmDialog.this));
		cancelView.setOnClickListener(new DownloadCancelClickListener(KFuPayApkDownloadConfirmDialog.this));
	}
}
