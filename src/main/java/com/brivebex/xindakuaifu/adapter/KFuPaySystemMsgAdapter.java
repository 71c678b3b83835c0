/*
 * Lists KFuPaySystemMsg entries, inflating kfupay_msg_item for each new row and filling its title,
 * time and content views from the message at that position. setMessages supplies the list, and
 * null reads as empty.
 */
package com.brivebex.xindakuaifu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brivebex.xindakuaifu.R;
import com.brivebex.xindakuaifu.common.KFuPaySystemMsg;

import java.util.ArrayList;

public final class KFuPaySystemMsgAdapter extends BaseAdapter {

	private ArrayList messages = null;
	private Context context = null;

	public KFuPaySystemMsgAdapter(Context context) {
		this.context = context;
	}

	/**
	 * Keeps the list as passed and does not notify the view.
	 */
	public final void setMessages(ArrayList messages) {
		this.messages = messages;
	}

	public int getCount() {
		if (this.messages != null) {
			return this.messages.size();
		} else
			return 0;
	}

	public Object getItem(int position) {
		if (this.messages != null) {
			// Out-of-range positions and a null list give null.
			if (this.messages.size() > position) {
				return this.messages.get(position);
			}
		}
		return null;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// A row is inflated only when none is recycled; both paths refill all three text views, so
		// no stale text survives.
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.kfupay_msg_item, null);
		}
		KFuPaySystemMsg item = (KFuPaySystemMsg) messages.get(position);

		TextView tvTitle = (TextView) convertView.findViewById(R.id.tv_msg_title);
		TextView tvTime = (TextView) convertView.findViewById(R.id.tv_msg_time);
		TextView tvContent = (TextView) convertView.findViewById(R.id.tv_msg_content);
		tvTitle.setText(item.getMsgTitle());
		tvTime.setText(item.getMsgTime()); 
		tvContent.setText(item.getMsgContent());
		return convertView;
	}
}
