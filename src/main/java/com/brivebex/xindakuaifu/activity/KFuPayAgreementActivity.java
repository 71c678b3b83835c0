/*
 * Shows the service agreement text, read from a raw resource, on a title-less screen with a back
 * control. The activity adds itself to ActivityStack in onCreate and removes itself in onDestroy.
 * The back key and the back view both close the screen.
 */
package com.brivebex.xindakuaifu.activity;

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

public class KFuPayAgreementActivity extends Activity {
	
	/**
	 * Reads the whole raw agreement resource as UTF-8 text. If reading fails partway, it returns
	 * whatever was read before the failure, and it returns an empty string if nothing was read.
	 */
	private String readAgreement() {
		StringBuffer agreementcontent = new StringBuffer();
		InputStream agreementstream = getResources()
				.openRawResource(R.raw.agreement);
		
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(agreementstream, "UTF-8"));
			String line = null;
			while ((line = reader.readLine()) != null) {
				// readLine drops line terminators, so a newline is added back to keep the
				// resource's line breaks in the TextView.
				agreementcontent.append(line).append("\n");
			}
		} catch (Exception e) {

		} finally {
			// Closing the raw stream also releases the reader built on it.
			if (agreementstream != null) {
				try {
					agreementstream.close();
				} catch (IOException e) {
				}
			}
		}

		return agreementcontent.toString();
	}
	
	///////////////////////////////////////////////////////////////////////////
	//Activity involved.
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registration is paired with removeActivity in onDestroy, so the stack only holds
		// activities that are still alive.
		ActivityStack.addActivity(this);
		
		//Configure activity.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);

		// requestWindowFeature has to run before setContentView, or the window feature request
		// throws.
		this.setContentView(R.layout.kfupay_register_agreement);

		TextView backview = (TextView) findViewById(R.id.tv_register_agreement_back);
		backview.setOnClickListener(new AgreementBackListener(KFuPayAgreementActivity.this));

		TextView textview = (TextView) findViewById(R.id.tv_register_agreement_content);
		textview.setText(readAgreement());
	}
	
	@Override
	protected void onDestroy() {
		ActivityStack.removeActivity(KFuPayAgreementActivity.this);
    	super.onDestroy();
	}
	
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	if(keyCode == KeyEvent.KEYCODE_BACK) { //Back key. 
    		KFuPayAgreementActivity.this.finish();
    	}
    	return super.onKeyDown(keyCode, event);
    }
}
