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

	MsgItemClickListener(KFuPayAccountMsgActivity kkFuPayAccountMsgActivity)
	{
		activity = kkFuPayAccountMsgActivity;
	}

	MsgItemClickListener(KFuPayAccountMsgActivity kkFuPayAccountMsgActivity, byte byte0)
	{
		this(kkFuPayAccountMsgActivity);
	}

	public final void onItemClick(AdapterView adapterview, View view, int i, long l)
	{
		View view1 = view.findViewById(R.id.ll_msg_detail);
		ImageView imageview = (ImageView)view.findViewById(R.id.iv_msg_right_direct);
		if (8 == view1.getVisibility())
			imageview.setImageDrawable(activity.getResources().getDrawable(R.drawable.icon_down));
		else
			imageview.setImageDrawable(activity.getResources().getDrawable(R.drawable.icon_right));
		view1.startAnimation(new ViewSlideAnimation(view1));
		KFuPaySystemMsg kfupaysystemmsg = (KFuPaySystemMsg)activity.messages.get(i);
		if (kfupaysystemmsg != null && "false".equalsIgnoreCase(kfupaysystemmsg.getMsgType()))
		{
			kfupaysystemmsg.setMsgType("true");
			(new MarkMsgReadThread(activity, kfupaysystemmsg.getMsgId())).start();
		}
	}
}
