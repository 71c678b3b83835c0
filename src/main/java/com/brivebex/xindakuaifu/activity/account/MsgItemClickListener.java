/*
 * Expands or collapses a message row's detail panel with a slide animation and, the first time an
 * unread message is opened, starts a background report that marks it read on the server.
 */
package com.brivebex.xindakuaifu.activity.account;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.brivebex.xindakuaifu.R;
import com.brivebex.xindakuaifu.animation.ViewSlideAnimation;
import com.brivebex.xindakuaifu.common.KFuPaySystemMsg;

final class MsgItemClickListener
	implements android.widget.AdapterView.OnItemClickListener
{
	final KFuPayAccountMsgActivity activity;

	MsgItemClickListener(KFuPayAccountMsgActivity activity)
	{
		this.activity = activity;
	}

	public final void onItemClick(AdapterView parent, View view, int position, long id)
	{
		View detailView = view.findViewById(R.id.ll_msg_detail);
		ImageView arrowView = (ImageView)view.findViewById(R.id.iv_msg_right_direct);
		// The arrow is picked from the visibility before the animation runs: a hidden panel gets
		// the down icon, a shown one the right icon.
		if (View.GONE == detailView.getVisibility())
			arrowView.setImageDrawable(activity.getResources().getDrawable(R.drawable.icon_down));
		else
			arrowView.setImageDrawable(activity.getResources().getDrawable(R.drawable.icon_right));
		detailView.startAnimation(new ViewSlideAnimation(detailView));
		KFuPaySystemMsg msg = (KFuPaySystemMsg)activity.messages.get(position);
		// The type is flipped to "true" before the thread starts, so later clicks on the same row
		// send no second report.
		if (msg != null && "false".equalsIgnoreCase(msg.getMsgType()))
		{
			msg.setMsgType("true");
			(new MarkMsgReadThread(activity, msg.getMsgId())).start();
		}
	}
}
