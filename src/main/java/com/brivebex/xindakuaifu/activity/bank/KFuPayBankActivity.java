/*
 * Shows the bank chooser with no title bar: a grid filled by BankGridAdapter whose taps go to
 * BankItemClickListener, and a back view that finishes this activity through FinishClickListener.
 */
package com.brivebex.xindakuaifu.activity.bank;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;
import android.widget.GridView;
import android.widget.TextView;

import com.brivebex.xindakuaifu.R;

public class KFuPayBankActivity extends Activity {
	
	private TextView backButton = null;
	
	private GridView bankGrid = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This must run before setContentView, because Android rejects window feature requests
		// once content has been added.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.kfupay_bank);
		
		this.backButton = (TextView) this.findViewById(R.id.tv_bank_back);
		this.bankGrid = (GridView) this.findViewById(R.id.gv_bank_items);
		
		// The adapter gets this activity as the context it uses to look up system services and
		// inflate cells.
		BankGridAdapter adapter = new BankGridAdapter(this);
		this.bankGrid.setAdapter(adapter);
		// 控制按下不变色  GridView
		this.bankGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
		// 设置按钮监听  GridView
		this.bankGrid.setOnItemClickListener(new BankItemClickListener(this));
		this.backButton.setOnClickListener(new FinishClickListener(this));
	}
}
