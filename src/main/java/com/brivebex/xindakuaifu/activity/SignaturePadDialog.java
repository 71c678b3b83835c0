/*
 * Dialog that hosts a signature view in its frame layout and wires three buttons: clear resets the
 * pad, OK hands the drawn bitmap to the callback, and cancel closes the dialog. The listeners
 * reach into its package-private fields, so signed and signaturePad are state shared between the
 * dialog, its view and the buttons.
 */
package com.brivebex.xindakuaifu.activity;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;

import com.brivebex.xindakuaifu.R;
import com.brivebex.xindakuaifu.text.ResultCallback;

/**
 * 平板签名
 *
 */
public final class SignaturePadDialog extends Dialog {
	Context context;
	WindowManager.LayoutParams layoutParams;
	ResultCallback callback;
	SignatureView signaturePad;
	boolean signed;

	public SignaturePadDialog(Context context,
			ResultCallback callback) {
		super(context);
		// Only context and callback come from the caller; layoutParams and signaturePad are filled
		// in onCreate.
		this.context = null;
		this.layoutParams = null;
		this.callback = null;
		this.signaturePad = null;
		this.signed = false;

		this.context = context;
		this.callback = callback;
	}

	protected final void onCreate(Bundle bundle) {
		super.onCreate(bundle);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		requestWindowFeature(Window.FEATURE_PROGRESS);

		setContentView(R.layout.kfupay_write_pad);
		layoutParams = getWindow().getAttributes();
		// The window size is fixed at 528 wide by 550 high in pixels, whatever the screen size.
		layoutParams.height = 550;
		layoutParams.width = 528;
		getWindow().setAttributes(layoutParams);

		signaturePad = new SignatureView(this, context);
		((FrameLayout) findViewById(R.id.tablet_view)).addView(signaturePad);
		signaturePad.requestFocus();

		((Button) findViewById(R.id.tablet_clear))
				.setOnClickListener(new SignaturePadClearListener(this));
		((Button) findViewById(R.id.tablet_ok))
				.setOnClickListener(new SignaturePadOkListener(this));
		((Button) findViewById(R.id.tablet_cancel))
				.setOnClickListener(new SignaturePadCancelListener(this));
	}
}
