/*
 * A compound view that inflates a one-label layout into itself and exposes setName to change that
 * label. Both constructors inflate it, so the label exists before setName is called.
 */
package com.brivebex.xindakuaifu.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.brivebex.xindakuaifu.R;

public class KFuPaySimpleTextView extends FrameLayout {
	private TextView nameView = null;

	public KFuPaySimpleTextView(Context context) {
		super(context);
		initView(context);
	}

	public KFuPaySimpleTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	private void initView(Context context) {
		LayoutInflater.from(context).inflate(R.layout.kfupay_simple_textview,this,true);

		this.nameView = (TextView) findViewById(R.id.simple_tv_name);
	}

	public final void setName(String name) {
		this.nameView.setText(name);
	}
}
