/*
 * Lists BankEntry items, each shown as a KFuPayBankTextView holding only its bank name; a null
 * list reads as empty.
 */
package com.brivebex.xindakuaifu.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.brivebex.xindakuaifu.common.BankEntry;
import com.brivebex.xindakuaifu.ui.KFuPayBankTextView;

import java.util.ArrayList;

public final class KFuPayBankAdapter extends BaseAdapter {

	private ArrayList items = null;

	private Context context = null;

	public KFuPayBankAdapter(Context context) {
		this.context = context;
	}

	/**
	 * Does not call notifyDataSetChanged, so a list already on screen updates only when the caller
	 * refreshes it.
	 */
	public final void setItems(ArrayList items) {
		this.items = items;
	}

	@Override
	public int getCount() {
		if (this.items != null) {
			return this.items.size();
		} else
			return 0;
	}

	@Override
	public Object getItem(int position) {
		if (this.items != null) {
			// A position past the end returns null instead of throwing.
			if (this.items.size() > position) {
				return this.items.get(position);
			}
		}
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Recycled views are cast back, so every row view must be a KFuPayBankTextView.
		KFuPayBankTextView view = (KFuPayBankTextView) convertView;
		if (view == null) {
			view = new KFuPayBankTextView(this.context);
		}
		BankEntry item = (BankEntry) items.get(position);
		view.setBankName(item.getBankName());
		return view;
	}

}
