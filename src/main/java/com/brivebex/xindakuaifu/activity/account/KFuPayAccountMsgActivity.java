/*
 * List screen for system messages: the list arrives as the "msglist" parcelable extra and is
 * handed to KFuPaySystemMsgAdapter. Item taps go to MsgItemClickListener. The activity registers
 * with ActivityStack while it is alive, and Back or the header button finishes it.
 */
package com.brivebex.xindakuaifu.activity.account;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import com.brivebex.xindakuaifu.R;
import com.brivebex.xindakuaifu.adapter.KFuPaySystemMsgAdapter;
import com.brivebex.xindakuaifu.common.ActivityStack;

import java.util.ArrayList;

public class KFuPayAccountMsgActivity extends Activity
{
	private TextView backButton = null; 
	
	private ListView msgListView = null;
	
	/**
	 * Filled from the intent in onCreate. It is package-private, so same-package helpers built
	 * with this activity can reach it.
	 */
	ArrayList messages = null;
	
	private final View.OnClickListener backListener = new MsgFinishClickListener(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		ActivityStack.addActivity(this);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.kfupay_account_msg);
		
		backButton = (TextView)findViewById(R.id.tv_account_msg_back);
		msgListView = (ListView)findViewById(R.id.lv_account_msg);

		backButton.setOnClickListener(backListener);
		msgListView.setOnItemClickListener(new MsgItemClickListener(this));
		
		// getParcelableArrayListExtra returns null when the caller put no "msglist" extra, so the
		// adapter may receive null.
		messages = getIntent().getParcelableArrayListExtra("msglist");
		final KFuPaySystemMsgAdapter messageAdapter = new KFuPaySystemMsgAdapter(this);
		messageAdapter.setMessages(messages);
		// Color 0 is fully transparent ARGB, which removes the default pressed highlight on rows.
		msgListView.setSelector(new ColorDrawable(0));
		msgListView.setAdapter(messageAdapter);
	}
	
	/**
	 * stop this activity
	 * @see android.app.Activity#onDestroy()
	 */
	@Override
	protected void onDestroy()
	{
		ActivityStack.removeActivity(this);
		super.onDestroy();
	}
	
	/**
	 * 按键响应
	 * @see android.app.Activity#onKeyDown(int, android.view.KeyEvent)
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if(keyCode == KeyEvent.KEYCODE_BACK)
		{
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
}
