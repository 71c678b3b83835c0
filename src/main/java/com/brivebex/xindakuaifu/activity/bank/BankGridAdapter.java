/*
 * Supplies a fixed grid of fifteen banks, each cell showing a logo and a name taken from two
 * parallel resource-id arrays indexed by grid position. getView sizes every cell as a square, one
 * quarter of the screen width after a small margin is taken off. It inflates a new cell only when
 * no recycled view is passed in, and it rebinds the image and text on every call. The item and the
 * id for a position are both just the position, so callers map positions to banks themselves.
 */
package com.brivebex.xindakuaifu.activity.bank;

import android.content.Context;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivebex.xindakuaifu.R;

public final class BankGridAdapter extends BaseAdapter {
	// 银行名称
	private final static Integer[] bankNameIds = new Integer [] {
		R.string.bank_1,
		R.string.bank_2,
		R.string.bank_3,
		R.string.bank_4,
		R.string.bank_5,
		R.string.bank_6,
		R.string.bank_7,
		R.string.bank_8,
		R.string.bank_9,
		R.string.bank_10,
		R.string.bank_11,
		R.string.bank_12,
		R.string.bank_13,
		R.string.bank_14,
		R.string.bank_15
	};
	
	// 银行Logo
	private final static Integer[] bankLogoIds = new Integer[] {
		R.drawable.bank_1,
		R.drawable.bank_2,
		R.drawable.bank_3,
		R.drawable.bank_4,
		R.drawable.bank_5,
		R.drawable.bank_6,
		R.drawable.bank_7,
		R.drawable.bank_8,
		R.drawable.bank_9,
		R.drawable.bank_10,
		R.drawable.bank_11,
		R.drawable.bank_12,
		R.drawable.bank_13,
		R.drawable.bank_14,
		R.drawable.bank_15
	};
	
	/**
	 * Used to look up the window and inflater services and to inflate cell layouts.
	 */
	private Context context = null;
	
	public BankGridAdapter(Context context) {
		super();
		this.context = context;
	}
	
	@Override
	public final int getCount() {
		// The count comes from the logo array, but getView indexes both arrays with the same
		// position, so they must keep the same length and order.
		return bankLogoIds.length;
	}

	@Override
	public final Object getItem(int position) {
		// Returns the position boxed as an Integer, not a resource id.
		return position;
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}
	
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		// 设置颜色
		int textColor = Color.BLACK;
		
		// 像素矩阵
		DisplayMetrics dm = new DisplayMetrics();
		
		Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		display.getMetrics(dm);
		// 每个grid的宽度
	    int singleWidth = (int) (display.getWidth() - 15 * dm.density) / 4;
	    AbsListView.LayoutParams params = new AbsListView.LayoutParams(singleWidth, singleWidth);
	    
		// A recycled view already has the params and padding from when it was first inflated, so
		// only new views get them.
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// It is inflated with no parent, so the layout params are set explicitly on the next
			// line.
			convertView = inflater.inflate(R.layout.kfupay_grid_item, null);
			
			convertView.setLayoutParams(params);
			// Left padding of 5 dp, converted to pixels with the display density.
			convertView.setPadding((int) (5 * dm.density), 0, 0, 0);
		}

		// 设置银行Logo
		ImageView logoImage = (ImageView) convertView.findViewById(R.id.iv_griditem_image);
		// Always rebound, because a recycled view may still show another bank.
		logoImage.setImageResource(bankLogoIds[position]);
		
		// 设置银行名称
		TextView bankNameTextView = (TextView) convertView.findViewById(R.id.tv_griditem_title);
		bankNameTextView.setTextColor(textColor);
		int bankNameId = bankNameIds[position];
		bankNameTextView.setText(bankNameId);
		
		return convertView;
	}
}
