/*
 * A full-screen popup that lists BankEntry items for choosing a bank. The constructor builds the
 * list and the window once. setItems swaps the data, and showAt records the anchor view and
 * centres the popup over it. The default ItemClickListener reads items, anchorView and
 * selectedValue, so these fields are package-visible.
 */
package com.brivebex.xindakuaifu.ui;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brivebex.xindakuaifu.R;
import com.brivebex.xindakuaifu.adapter.KFuPayBankAdapter;

import java.util.ArrayList;

public final class ItemPopup {
	private Context context = null;
	private PopupWindow popupWindow = null;
	private ListView listView = null;
	private TextView titleView = null;
	private KFuPayBankAdapter adapter = null;
	/**
	 * Set by showAt. When this view is a TextView, the picked bank name is written into it.
	 */
	View anchorView=null;
	ArrayList items=null;
	String selectedValue=null;
	private final AdapterView.OnItemClickListener itemClickListener = new ItemClickListener(this);

	public ItemPopup(Context context) {
		this.context = context;

		View layout = LayoutInflater.from(this.context).inflate(R.layout.kfupay_pop_listview,null);

		this.listView = (ListView) layout.findViewById(R.id.lv_pop_list);
		this.titleView = (TextView) layout.findViewById(R.id.tv_pop_list_title);
		this.adapter = new KFuPayBankAdapter(this.context);
		// items is still unset here, so setItems must be called to fill the list.
		this.adapter.setItems(items);
		this.listView.setAdapter(this.adapter);
		this.listView.setOnItemClickListener(this.itemClickListener);

		this.popupWindow = new PopupWindow(layout, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// The background drawable, together with outside-touchable and focusable, lets a tap
		// outside the list close the window.
		this.popupWindow.setBackgroundDrawable(new BitmapDrawable());
		this.popupWindow.setOutsideTouchable(true);
		this.popupWindow.setFocusable(true);
	}

	public final void dismiss() {
		if (this.popupWindow != null) {
			this.popupWindow.dismiss();
		}
	}

	public final void showAt(View parent) {
		if (this.popupWindow != null) {
			this.anchorView=parent;
			this.popupWindow.showAtLocation(this.anchorView,Gravity.CENTER, 0, 0);
		}
	}

	/**
	 * Replaces the default listener. After this, filling selectedValue and the anchor text and
	 * closing the popup are left to the new listener.
	 */
	public final void setItemClickListener(AdapterView.OnItemClickListener itemClickListener) {
		this.listView.setOnItemClickListener(itemClickListener);
	}
	
	public final void setItems(ArrayList items){
		this.items=items;
		this.adapter.setItems(this.items);
		this.adapter.notifyDataSetChanged();
	}
}
