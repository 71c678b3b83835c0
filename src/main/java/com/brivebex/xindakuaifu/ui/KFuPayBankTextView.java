/*
 * A compound view that inflates its bank layout into itself and keeps the icon and name text
 * views. setBankName changes only the name text.
 */
package com.brivebex.xindakuaifu.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.brivebex.xindakuaifu.R;

public class KFuPayBankTextView extends FrameLayout {
	private TextView iconView = null;
	private TextView nameView = null;

	public KFuPayBankTextView(Context context) {
		super(context);
		initView(context);
	}

	public KFuPayBankTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	/**
	 * attachToRoot is true, so the inflated views become children of this FrameLayout and
	 * findViewById can find them.
	 */
	private void initView(Context context) {
		LayoutInflater.from(context).inflate(R.layout.kfupay_bank_textview,this,true);

		this.iconView = (TextView) findViewById(R.id.tv_single_bank_icon);
		this.nameView = (TextView) findViewById(R.id.tv_single_bank_name);
	}

	public final void setBankName(String bankName) {
		this.nameView.setText(bankName);
	}
}
