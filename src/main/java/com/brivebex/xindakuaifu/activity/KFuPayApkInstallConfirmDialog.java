/*
 * Asks the user to confirm installing a downloaded package. The file name comes from the intent's
 * "filename" extra and is kept in a package-visible field for the confirm listener, which holds
 * this activity. The cancel listener gets the same reference.
 */
package com.brivebex.xindakuaifu.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import com.brivebex.xindakuaifu.R;

public class KFuPayApkInstallConfirmDialog extends Activity {

	///////////////////////////////////////////////////////////////////////////
	// Widgets involved.
	
	private TextView confirmView = null;
	private TextView cancelView = null;
	
	///////////////////////////////////////////////////////////////////////////
	// Extra involved.
	
	String filename = null;
	
	///////////////////////////////////////////////////////////////////////////
	// Activity involved.

	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);

		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.kfupay_apk_install);
	
		//Wiget.
		confirmView = (TextView) findViewById(R.id.apk_install_confirm);
		cancelView  = (TextView) findViewById(R.id.apk_install_cancel);
		
		Intent intent = KFuPayApkInstallConfirmDialog.this.getIntent();
		// Left null when the caller sends no "filename" extra, and it is not checked here.
		filename = intent.getStringExtra("filename");
		
		confirmView.setOnClickListener(new ApkInstallConfirmListener(KFuPayApkInstallConfirmDialog.this));
		cancelView.setOnClickListener(new InstallCancelClickListener(KFuPayApkInstallConfirmDialog.this));
	}
}
