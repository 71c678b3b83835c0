/*
 * Account home screen: it fills the merchant's login name, shop number, last login time and
 * merchant-data status from UserPrefs, and routes each menu row to a click listener built around
 * this activity. onCreate binds the views first, then reads the stored values, and only then
 * starts LoadSystemMsgThread. The thread gets this activity and the shared messages list. The exit
 * confirmation is kept in exitDialog so that the DialogInterface callback can tell it apart from
 * other dialogs. Confirming it closes every activity registered with ActivityStack, clears the
 * stored login users, stops the update service and ends the process.
 */
package com.brivebex.xindakuaifu.activity.account;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivebex.xindakuaifu.R;
import com.brivebex.xindakuaifu.common.ActivityStack;
import com.brivebex.xindakuaifu.data.DialogUtils;
import com.brivebex.xindakuaifu.data.StyledDialog;
import com.brivebex.xindakuaifu.services.KFuPayApkUpdateService;
import com.brivebex.xindakuaifu.storage.UserPrefs;

import java.util.ArrayList;

/**
 * 账户管理首页Activity
 */
public class KFuPayAccountActivity extends Activity implements DialogInterface.OnClickListener
{
	private TextView backButton = null; 
	
	private TextView loginNameView = null;
	
	private TextView loginPhoneView = null;
	
	private TextView shopNoView = null;
	
	private TextView loginTimeView = null;
	
	private LinearLayout msgLayout = null;
	
	private TextView msgView = null;
	
	private TextView systemNumHint = null;
	
	private LinearLayout shopInfoLayout = null;
	
	private TextView shopInfoView = null;
	
	private TextView shopInfoEditView = null;
	
	private LinearLayout cardInfoLayout = null;
	
	private TextView cardInfoView = null;
	
	private LinearLayout modifyPwdLayout = null;
	
	private TextView modifyPwdView = null;
	
	private LinearLayout unbindCardLayout = null;
	
	private TextView unbindCardView = null;
	
	private LinearLayout logoutLayout = null;
	
	private TextView logoutView = null;
	
	private TextView shopInfoLine = null;
	
	private TextView cardInfoLine = null;
	
	StyledDialog exitDialog = null;
	
	/**
	 * Starts empty on every creation. It is shared with the helper classes, such as the
	 * message-loading thread, through this activity reference.
	 */
	final ArrayList messages = new ArrayList();
	
	//商户资料状态(1已审核、2已提交)
	String accountStatus = "0";
	
	/**
	 * Each row listener is built once with this activity. Both the row layout and its text view
	 * get the same instance, so a tap on either does the same thing.
	 */
	private final View.OnClickListener shopInfoEditListener = new OpenRegisterAdditionListener(this);
	
	private final View.OnClickListener logoutListener = new AccountLogoutListener(this);
	
	private final View.OnClickListener modifyPwdListener = new OpenPasswordPageListener(this);
	
	private final View.OnClickListener unbindCardListener = new OpenCardUnbindListener(this);
	
	private final View.OnClickListener shopInfoListener = new OpenShopInfoListener(this);
	
	private final View.OnClickListener cardInfoListener = new OpenCardRebindListener(this);
	
	private final View.OnClickListener msgListener = new OpenMessagesListener(this);
	
	private final View.OnClickListener backListener = new FinishClickListener(this);
	
	/**
	 * 弹出退出应用确认框
	 */
	static void showExitDialog(KFuPayAccountActivity activity)
	{
		// The returned dialog is stored so that onClick can match it by reference. The callback
		// target is the activity itself. The leading spaces only indent the hint text.
		activity.exitDialog = DialogUtils.showConfirm(activity,
				"    " + activity.getResources().getString(R.string.exit_app_hint), activity);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Registering here, with the matching removal in onDestroy, lets ActivityStack.finishAll
		// in the exit path reach this screen.
		ActivityStack.addActivity(this);
		// The title feature must be requested before setContentView, or the window will reject it.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.kfupay_account);
		
		backButton = (TextView)findViewById(R.id.tv_account_back);
		loginNameView = (TextView)findViewById(R.id.tv_account_login_name);
		loginPhoneView = (TextView)findViewById(R.id.tv_account_login_phone);
		shopNoView = (TextView)findViewById(R.id.tv_account_shop_no);
		loginTimeView = (TextView)findViewById(R.id.tv_account_login_time);
		msgLayout = (LinearLayout)findViewById(R.id.ll_account_msg);
		msgView = (TextView)findViewById(R.id.tv_account_msg);
		systemNumHint = (TextView)findViewById(R.id.tv_system_num_hint);
		shopInfoLayout = (LinearLayout)findViewById(R.id.ll_account_shop_info);
		shopInfoView = (TextView)findViewById(R.id.tv_account_shop_info);
		shopInfoEditView = (TextView)findViewById(R.id.tv_account_shop_info_edit);
		cardInfoLayout = (LinearLayout)findViewById(R.id.ll_account_card_info);
		cardInfoView = (TextView)findViewById(R.id.tv_account_card_info);
		modifyPwdLayout = (LinearLayout)findViewById(R.id.ll_account_modify_pwd);
		modifyPwdView = (TextView)findViewById(R.id.tv_account_modify_pwd);
		unbindCardLayout = (LinearLayout)findViewById(R.id.ll_account_unbind_card);
		unbindCardView = (TextView)findViewById(R.id.tv_account_unbind_card);
		logoutLayout = (LinearLayout)findViewById(R.id.ll_account_logout);
		logoutView = (TextView)findViewById(R.id.tv_account_logout);
		shopInfoLine = (TextView)findViewById(R.id.tv_acount_shop_info_line);
		cardInfoLine = (TextView)findViewById(R.id.tv_account_card_info_line);
		
		// Views are looked up before any listener is attached, so none of these calls sees a null
		// field unless the layout lacks an id.
		backButton.setOnClickListener(backListener);
		msgLayout.setOnClickListener(msgListener);
		msgView.setOnClickListener(msgListener);
		shopInfoLayout.setOnClickListener(shopInfoListener);
		shopInfoView.setOnClickListener(shopInfoListener);
		cardInfoLayout.setOnClickListener(cardInfoListener);
		cardInfoView.setOnClickListener(cardInfoListener);
		modifyPwdLayout.setOnClickListener(modifyPwdListener);
		modifyPwdView.setOnClickListener(modifyPwdListener);
		unbindCardLayout.setOnClickListener(unbindCardListener);
		unbindCardView.setOnClickListener(unbindCardListener);
		logoutLayout.setOnClickListener(logoutListener);
		logoutView.setOnClickListener(logoutListener);
		shopInfoEditView.setOnClickListener(shopInfoEditListener);
		
		final UserPrefs userPrefs = UserPrefs.getInstance(this);
		loginNameView.setText(userPrefs.getUserId());
		loginPhoneView.setText(userPrefs.getUserId());
		shopNoView.setText(userPrefs.getAgentId());
		loginTimeView.setText(userPrefs.getLastLoginDate());
		
		// Only "2" (submitted) shows the edit entry, and only "1" gets the reviewed label. Any
		// other value, including the default "0", keeps the layout text. Because the literal is on
		// the left, a null state matches neither branch instead of throwing.
		accountStatus = userPrefs.getBusinessState();
		if("2".equalsIgnoreCase(accountStatus))
		{
			shopInfoView.setText("商户资料已提交");
			shopInfoEditView.setVisibility(View.VISIBLE);
		}
		else if("1".equalsIgnoreCase(accountStatus))
		{
			shopInfoView.setText("商户资料已审核");
		}
		
		// The card-info row and its divider are hidden whatever the account state is, so
		// cardInfoListener is never reachable from the screen.
		cardInfoLine.setVisibility(View.GONE);
		cardInfoLayout.setVisibility(View.GONE);
		
		// The loader thread has not started yet at this point, so the list is still empty and the
		// count badge starts hidden.
		if(messages.size() > 0)
		{
			systemNumHint.setVisibility(View.VISIBLE);
			systemNumHint.setText("" + messages.size());
		}
		else
		{
			systemNumHint.setVisibility(View.GONE);
		}
		
		// Started last, so the thread sees fully bound views and the messages list.
		final LoadSystemMsgThread loadSystemMsgThread = new LoadSystemMsgThread(this);
		loadSystemMsgThread.start();
		return;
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
	
	@Override
	protected void onResume()
	{
		super.onResume();
	}
	
	/**
	 * 按键响应
	 * @see android.app.Activity#onKeyDown(int, android.view.KeyEvent)
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Back finishes only this screen, unlike the login screen's exit prompt. The event is
		// still passed on to the superclass.
		if(keyCode == KeyEvent.KEYCODE_BACK)
		{
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	/* 
	 * 弹出框回调处理
	 * (non-Javadoc)
	 * @see android.content.DialogInterface.OnClickListener#onClick(android.content.DialogInterface, int)
	 */
	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		// Identity comparison: only the dialog created by showExitDialog triggers the shutdown
		// path.
		if(dialog == exitDialog)
		{
			if(which == DialogInterface.BUTTON_POSITIVE)
			{
				//关闭多个activity
				finish();
				// The order matters: the activity stack is finished first, then the saved login
				// users are cleared and the update service stopped. System.exit(0) comes last
				// because nothing after it runs.
				ActivityStack.finishAll();
				UserPrefs.getInstance(getApplicationContext()).clearLoginUsers();
				stopService(new Intent(this, KFuPayApkUpdateService.class));
				System.exit(0);
			}
		}
	}
}
