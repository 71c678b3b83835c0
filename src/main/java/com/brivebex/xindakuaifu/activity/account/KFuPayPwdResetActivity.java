/*
 * Password reset by SMS check code. The form validates a phone number, a code and a repeated new
 * password. SendVcodeListener requests the code. countdownTask, timerHandler and resultHandler
 * drive the resend countdown and handle the results. Both use the shared fields canGetCode,
 * countdownSeconds, expectedCode, codeExpireSeconds, codeSentTime and codeValid.
 * PwdResetCodeWatcher watches edits to the code field. checkResetInput is the gate before
 * submitting. It checks the fields in a fixed order, shows a toast for the first failure and
 * returns true only when everything passes.
 */
package com.brivebex.xindakuaifu.activity.account;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brivebex.xindakuaifu.R;
import com.brivebex.xindakuaifu.common.ActivityStack;
import com.brivebex.xindakuaifu.data.LoadingDialog;
import com.brivebex.xindakuaifu.storage.StringUtils;

/**
 * 找回密码Activity
 */
public class KFuPayPwdResetActivity extends Activity
{
	private TextView backButton = null;
	
	EditText phoneEdit = null;
	
	EditText checkCodeEdit = null;
	
	TextView getCodeView = null;
	
	private LinearLayout showPwdLayout = null;
	
	TextView showPwdView = null;
	
	EditText newPwdEdit = null;
	
	EditText confirmPwdEdit = null;
	
	private TextView commitView = null;
	
	boolean passwordVisible = false;
	
	LoadingDialog loadingDialog = null;
	
	/**
	 * Shared with the countdown classes built with this activity. It starts at 0 and is not set
	 * anywhere in this file.
	 */
	int countdownSeconds = 0;
	
	/**
	 * While false, a new code request is blocked. checkResetInput sets it back to true when the
	 * code expires.
	 */
	boolean canGetCode = true;
	
	String expectedCode = null;
	
	/**
	 * Seconds as a string, parsed with Integer.parseInt in checkResetInput, so a non-numeric value
	 * throws there.
	 */
	String codeExpireSeconds = "0";
	
	/**
	 * Epoch milliseconds, compared against System.currentTimeMillis.
	 */
	long codeSentTime = 0;
	
	/**
	 * checkResetInput reads this flag and only ever clears it. Setting it to true is left to other
	 * classes.
	 */
	boolean codeValid = false;
	
	/**
	 * The plain handler and countdownTask are separate from timerHandler, and both are created on
	 * the UI thread with the activity.
	 */
	final Handler handler = new Handler();
	
	final Runnable countdownTask = new CountdownTicker(this);
	
	final Handler timerHandler = new PwdResetCountdownHandler(this);
	
	final Handler resultHandler = new PwdResetHandler(this);
	
	private final View.OnClickListener commitListener = new PwdResetSubmitListener(this);
	
	private final View.OnClickListener showPwdListener = new PwdVisibilityToggleListener(this);
	
	private final View.OnClickListener getCodeListener = new SendVcodeListener(this);
	
	private final View.OnClickListener backListener = new FinishActivityListener(this);
	
	/**
	 * 校验手机号、验证码及新密码，不通过时提示并返回false
	 */
	static boolean checkResetInput(KFuPayPwdResetActivity activity, String phone, String checkCode,
			String newPwd, String confirmPwd)
	{
		boolean valid = false;
		// An 11-digit number starting with 1 passes, for example "13800138000". Ten digits or a
		// leading 2 fails.
		if(!StringUtils.matchesPattern(phone, "[1]{1}[0-9]{10}"))
		{
			Toast.makeText(activity, "请输入正确的手机号！", Toast.LENGTH_SHORT).show();
		}
		else if(StringUtils.matchesPattern(newPwd, "[A-Za-z0-9_]{6,12}")
				&& StringUtils.matchesPattern(confirmPwd, "[A-Za-z0-9_]{6,12}"))
		{
			if(!newPwd.equals(confirmPwd))
			{
				Toast.makeText(activity, "两次输入的密码不一致！", Toast.LENGTH_SHORT).show();
			}
			else if(!StringUtils.matchesPattern(checkCode, "[A-Za-z0-9]{4,12}"))
			{
				Toast.makeText(activity, "请输入正确的验证码！", Toast.LENGTH_SHORT).show();
			}
			else if(System.currentTimeMillis() - activity.codeSentTime > Integer.parseInt(activity.codeExpireSeconds) * 1000)
			{
				//验证码过期，重置获取状态
				Toast.makeText(activity.getApplicationContext(), "验证码已失效，请重新获取！", Toast.LENGTH_SHORT).show();
				// Expiry clears the typed code, re-enables the request button with the "重新获取"
				// (request again) label, and marks the code invalid, so the next submit needs a
				// new code.
				activity.checkCodeEdit.setText("");
				activity.canGetCode = true;
				activity.getCodeView.setText("重新获取");
				activity.codeValid = false;
			}
			else if(!activity.codeValid)
			{
				Toast.makeText(activity.getApplicationContext(), "请输入正确的验证码！", Toast.LENGTH_SHORT).show();
			}
			else
			{
				valid = true;
			}
		}
		else
		{
			Toast.makeText(activity, "登录密码为字母、数字或下划线的组合，长度为6-12位！", Toast.LENGTH_SHORT).show();
		}
		return valid;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		ActivityStack.addActivity(this);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		setContentView(R.layout.kfupay_reset_passwd);
		
		backButton = (TextView)findViewById(R.id.tv_reset_passwd_back);
		phoneEdit = (EditText)findViewById(R.id.et_reset_phone);
		checkCodeEdit = (EditText)findViewById(R.id.et_reset_checkcode);
		getCodeView = (TextView)findViewById(R.id.tv_get_checkcode);
		showPwdLayout = (LinearLayout)findViewById(R.id.ll_reset_show_pwd);
		showPwdView = (TextView)findViewById(R.id.tv_reset_show_pwd);
		newPwdEdit = (EditText)findViewById(R.id.et_reset_pwd_new);
		confirmPwdEdit = (EditText)findViewById(R.id.et_reset_pwd_confirm);
		commitView = (TextView)findViewById(R.id.tv_reset_commit);
		
		backButton.setOnClickListener(backListener);
		getCodeView.setOnClickListener(getCodeListener);
		showPwdLayout.setOnClickListener(showPwdListener);
		showPwdView.setOnClickListener(showPwdListener);
		// Edits to the check-code field are watched by PwdResetCodeWatcher.
		checkCodeEdit.addTextChangedListener(new PwdResetCodeWatcher(this));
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
	
	/*
	 * 按键处理
	 * (non-Javadoc)
	 * @see android.app.Activity#onKeyDown(int, android.view.KeyEvent)
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if(keyCode == KeyEvent.KEYCODE_BACK)
		{
			// Back finishes this screen only, and the event is still passed to the superclass.
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
		
	/*
	 * 输入状态栏处理
	 * (non-Javadoc)
	 * @see android.app.Activity#onTouchEvent(android.view.MotionEvent)
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) 
	{		
		final InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		if (manager != null && getCurrentFocus() != null)
		{
			manager.hideSoftInputFromWindow(KFuPayPwdResetActivity.this.getCurrentFocus().getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
			
		return super.onTouchEvent(event);
	}
}
