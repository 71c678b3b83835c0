/*
 * Change-login-password form with three password fields: old, new and confirm. A show/hide toggle
 * and a commit button are attached to listener classes built with this activity. The fields, the
 * passwordVisible flag, the loadingDialog and the handler are package-private so that those
 * helpers can read and update them. The work after commit is done outside this file, and
 * PwdChangeHandler receives its messages. The static clearLoadingDialog lets that flow drop the
 * dialog reference once it is done.
 */
package com.brivebex.xindakuaifu.activity.account;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivebex.xindakuaifu.R;
import com.brivebex.xindakuaifu.common.ActivityStack;
import com.brivebex.xindakuaifu.data.LoadingDialog;

/**
 * 修改登陆密码Activity
 */
public class KFuPayAccountPwdActivity extends Activity 
{
	private TextView backButton = null; 
	
	EditText oldPwdEdit = null;
	
	EditText newPwdEdit = null;
	
	EditText confirmPwdEdit = null;
	
	private LinearLayout showPwdLayout = null;
	
	TextView showPwdView = null;
	
	private TextView commitView = null;
	
	/**
	 * Tracks whether the password fields are showing plain text. It starts false, so the first
	 * toggle reveals them.
	 */
	boolean passwordVisible = false;
	
	LoadingDialog loadingDialog = null;
	
	/**
	 * Created with the activity on the main thread, so messages posted to it are handled on the UI
	 * thread.
	 */
	final Handler handler = new PwdChangeHandler(this);
	
	private final View.OnClickListener showPwdListener = new PwdChangeVisibilityListener(this);
	
	private final View.OnClickListener commitListener = new PwdChangeClickListener(this);
	
	private final View.OnClickListener backListener = new PwdChangeFinishListener(this);
	
	/**
	 * 释放加载框引用
	 */
	static void clearLoadingDialog(KFuPayAccountPwdActivity activity)
	{
		// Only nulls the reference and does not dismiss the dialog, so the caller must have closed
		// it already.
		activity.loadingDialog = null;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		ActivityStack.addActivity(this);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.kfupay_account_pwd);
		
		backButton = (TextView)findViewById(R.id.tv_account_pwd_back);
		oldPwdEdit = (EditText)findViewById(R.id.et_account_pwd_old);
		newPwdEdit = (EditText)findViewById(R.id.et_account_pwd_new);
		confirmPwdEdit = (EditText)findViewById(R.id.et_account_pwd_new_confirm);
		showPwdLayout = (LinearLayout)findViewById(R.id.ll_account_show_passwd);
		showPwdView = (TextView)findViewById(R.id.tv_account_show_passwd);
		commitView = (TextView)findViewById(R.id.tv_account_pwd_commit);
		
		// Both the layout and its label share showPwdListener, so the whole row acts as one
		// toggle.
		backButton.setOnClickListener(backListener);
		showPwdLayout.setOnClickListener(showPwdListener);
		showPwdView.setOnClickListener(showPwdListener);
		commitView.setOnClickListener(commitListener);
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
