/*
 * Shows a string array as rows of KFuPaySimpleTextView, each named by one label; a null array
 * reads as empty.
 */
package com.brivebex.xindakuaifu.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.brivebex.xindakuaifu.ui.KFuPaySimpleTextView;

public final class KFuPaySimpleAdapter extends BaseAdapter {

	private String[] labels = null;

	private Context context = null;

	public KFuPaySimpleAdapter(Context context) {
		this.context = context;
	}

	/**
	 * Keeps the array as passed and triggers no redraw.
	 */
	public final void setLabels(String[] labels) {
		this.labels = labels;
	}

	@Override
	public int getCount() {
		if (this.labels != null) {
			return this.labels.length;
		} else
			return 0;
	}

	@Override
	public Object getItem(int position) {
		if (this.labels != null) {
			// Unlike getItem in the list adapters, this has no range check, so an out-of-range
			// position throws.
			return labels[position];
		} else
			return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Recycled rows are cast back, so every row must be a KFuPaySimpleTextView.
		KFuPaySimpleTextView view = (KFuPaySimpleTextView) convertView;
		if (view == null) {
			view = new KFuPaySimpleTextView(this.context);
		}
		view.setName(labels[position]);
		return view;
	}

}
