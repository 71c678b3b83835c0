/*
 * Login screen and app entry point for the card reader. onCreate restores the remembered user
 * name, shows the package version and starts KFuPayApkUpdateService, which onDestroy stops. A
 * Swiper reader is created in every onResume and released in onPause. Its onDetectedComplete
 * callback stores the reader's ksn, which openRegister then passes to registration. startLogin
 * shows one reusable loading dialog and runs a LoginThread with the given credentials, location
 * and version. Back asks for confirmation before finishing. When registration returns
 * RESULT_CANCELED, the main screen opens in place of this one.
 */
package com.brivebex.xindakuaifu.activity.account;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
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
import com.brivebex.xindakuaifu.activity.KFuPayMainActivity;
import com.brivebex.xindakuaifu.common.ActivityStack;
import com.brivebex.xindakuaifu.data.DialogUtils;
import com.brivebex.xindakuaifu.data.LoadingDialog;
import com.brivebex.xindakuaifu.data.StyledDialog;
import com.brivebex.xindakuaifu.services.KFuPayApkUpdateService;
import com.brivebex.xindakuaifu.storage.UserPrefs;
import com.galrora.vipos.Swiper;
import com.galrora.vipos.Swiper.SwiperListener;
import com.galrora.vipos.Swiper.SwiperState;

/**
 * 登陆Activity
 */
public class KFuPayLoginActivity extends Activity implements DialogInterface.OnClickListener, SwiperListener 
{
	private TextView versionView = null;
	
	EditText accountEdit = null;
	
	EditText passwordEdit = null;
	
	private LinearLayout rememberLayout = null;
	
	TextView rememberCheckBox = null;
	
	private TextView findPwdView = null;
	
	private TextView loginView = null;
	
	private TextView registerView = null;
	
	/**
	 * Loaded from UserPrefs in onCreate and read by RememberNameClickListener, which gets this
	 * activity.
	 */
	boolean rememberUsername = false;
	
	private boolean cardDetected=false;
	
	/**
	 * Exists only between onResume and onPause.
	 */
	Swiper swiper=null;
	
	/**
	 * Null until the reader reports detection status 1 or 2. Until then openRegister passes a null
	 * "ksn" extra.
	 */
	String ksn = null;
	
	private StyledDialog exitDialog = null;
	
	LoadingDialog loadingDialog = null;
	
	private final Handler loginHandler = new LoginResultHandler(this);
	
	/**
	 * msgHandler is package-private so that helper classes can post to it. loginHandler is
	 * private.
	 */
	final Handler msgHandler = new LoginHandler(this);
	
	private final View.OnClickListener rememberListener = new RememberNameClickListener(this);
	
	private final View.OnClickListener findPwdListener = new ResetPwdClickListener(this);
	
	private final View.OnClickListener loginListener = new LoginClickListener(this);
	
	private final View.OnClickListener registerListener = new OpenRegisterListener(this);
	
	/**
	 * 显示登录中提示框并启动登录线程
	 */
	static void startLogin(KFuPayLoginActivity activity, String userName, String password, String longitude,
			String latitude, String version)
	{
		// The dialog is reused while the reference is set. After clearLoadingDialog runs, the next
		// login creates a fresh one and sets its message again.
		if(activity.loadingDialog == null)
		{
			activity.loadingDialog = new LoadingDialog(activity);
			activity.loadingDialog.setMessage("登录中......");
		}
		activity.loadingDialog.show();
		// A new thread is started on every call, so two quick taps start two login requests.
		new LoginThread(activity, userName, password, longitude, latitude, version).start();
	}
	
	/**
	 * 释放加载框引用
	 */
	static void clearLoadingDialog(KFuPayLoginActivity activity)
	{
		// Drops the reference without dismissing, so the dialog must already be closed.
		activity.loadingDialog = null;
	}
	
	/**
	 * 打开注册页面
	 */
	static void openRegister(KFuPayLoginActivity activity)
	{
		final Intent intent = new Intent();
		intent.setClass(activity, KFuPayRegisterActivity.class);
		intent.putExtra("ksn", activity.ksn);
		// Request code 1 is the one onActivityResult checks, and other codes are ignored there.
		activity.startActivityForResult(intent, 1);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		ActivityStack.addActivity(this);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		setContentView(R.layout.kfupay_login);
		
		versionView = (TextView) findViewById(R.id.tv_soft_version);
		accountEdit = (EditText)findViewById(R.id.et_login_name);
		passwordEdit = (EditText)findViewById(R.id.et_login_passwd);
		rememberLayout = (LinearLayout)findViewById(R.id.ll_remember_box);
		rememberCheckBox = (TextView)findViewById(R.id.tv_checkbox);
		findPwdView = (TextView)findViewById(R.id.tv_find_passwd);
		loginView = (TextView)findViewById(R.id.bt_login_textview);
		registerView = (TextView)findViewById(R.id.bt_register_textview);
		
		rememberLayout.setOnClickListener(rememberListener);
		rememberCheckBox.setOnClickListener(rememberListener);
		findPwdView.setOnClickListener(findPwdListener);
		loginView.setOnClickListener(loginListener);
		registerView.setOnClickListener(registerListener);

		// The stored name is only filled in when the remember flag was saved as true. The checkbox
		// drawable is set to match.
		rememberUsername = UserPrefs.getInstance(this).getRememberUsernameState();
		if(rememberUsername)
		{
			accountEdit.setText(UserPrefs.getInstance(this).getRememberUsername());
			rememberCheckBox.setBackgroundResource(R.drawable.checkbox_selected);
		}
		
		//获取当前版本号
		PackageManager packageManager = getPackageManager();
		PackageInfo packageInfo = null;
		try
		{
			// A package querying its own name is normally found. If it is not, the version label
			// keeps its layout text.
			packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
			versionView.setText("V" + packageInfo.versionName);
		}
		catch (NameNotFoundException e)
		{

		}
		
		// The underline comes from wrapping the resource text in a u tag parsed by Html.fromHtml.
		findPwdView.setText(Html.fromHtml("<u>" + getResources().getString(R.string.find_login_passwd) + "</u>"));
		
		final Intent intent = new Intent(this, KFuPayApkUpdateService.class);
		// The service lives while this screen does, because onDestroy stops it.
		startService(intent);
	}

	/* 
	 * 结束activity
	 * @see android.app.Activity#onDestroy()
	 */
	@Override
	protected void onDestroy() 
	{
		ActivityStack.removeActivity(this);
		super.onDestroy();
		// Releases the reader created in onResume, unless onPause did, before the update service
		// is stopped.
		if(swiper != null)
		{
			swiper.release();
		}
		stopService(new Intent(this, KFuPayApkUpdateService.class));
	}
	
	/*
	 * 结果返回
	 * (non-Javadoc)
	 * @see android.app.Activity#onActivityResult(int, int, android.content.Intent)
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) 
    { 
		if(requestCode == 1)
		{
			// Registration returns RESULT_CANCELED (0) once the merchant steps have returned to it;
			// its own back path returns 1, which keeps login open.
			if (resultCode == RESULT_CANCELED)
			{
				final Intent mainIntent = new Intent(this, KFuPayMainActivity.class);
				startActivity(mainIntent);
				finish();
			}
		}	
    }
	
	/**
	 * 按键处理
	 * @see android.app.Activity#onKeyDown(int, android.view.KeyEvent)
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{		
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			// Back is consumed (returns true) and only asks for confirmation. Finishing happens in
			// onClick.
			exitDialog = DialogUtils.showConfirm(this, "    " + getResources().getString(R.string.exit_app_hint), this);
			return true;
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
		// Only the stored exit dialog is handled. Confirming finishes this activity alone and does
		// not exit the process.
		if(dialog == exitDialog)
		{            
			if(which == DialogInterface.BUTTON_POSITIVE)
			{
				finish();
			}
		}
	}

	@Override
	protected void onResume() 
	{
		// Any reader left over is released before a new one is made, so at most one Swiper is
		// held.
		if(swiper != null)
		{
			swiper.release();
			swiper = null;
		}
		swiper = new Swiper(this, this);
		super.onResume();
	}

	@Override
	protected void onPause()
	{
		// The reader is released while another screen is in front; onResume creates it again.
		if(swiper != null)
		{
			swiper.release();
			swiper = null;
		}
		super.onPause();
	}


	@Override
	public void onDetectedComplete(int status, String data, String battery) 
	{
		// Statuses 1 and 2 both count as a detected reader, and any other status shows the failure
		// toast. The battery text is parsed as a number, so "15" gives 15.0, which is below 20 and
		// shows the low-battery warning. Text that is not a number makes parseFloat throw.
		if(1 == status || 2 == status)
		{
			ksn = data;
			double batteryVal = Float.parseFloat(battery);
			if(batteryVal <20){
				Toast.makeText(getApplicationContext(), "您的刷卡器剩余电量不足20%，请及时充电！", Toast.LENGTH_SHORT).show();
			}
			cardDetected=true;
		}
		else 
		{
			Toast.makeText(getApplicationContext(), "刷卡器检测失败，请重新插入刷卡器！", Toast.LENGTH_SHORT).show();
		}
	}


	/**
	 * The remaining SwiperListener callbacks are required by the interface but do nothing on this
	 * screen.
	 */
	@Override
	public void onGetTrackInfoComplete(int status, String track1,
			String track2, String track3, String serialNo) {
		
	}

	@Override
	public void onEncryptPinComplete(int status, String data,
			String randomNumber) {
		
	}

	@Override
	public void onPlugged() {
		
	}


	@Override
	public void onUnPlugged() {
	
	}


	@Override
	public void onStatusChange(SwiperState status) {
		
	}


	@Override
	public void onTimeout() {
		
	}


	@Override
	public void onInitialComplete(int status) {
		
	}


	@Override
	public void onUpdateAP(int status, int progress, int currentAddress) {
		
	}
	
	/*
	 * 输入状态栏处理
	 * (non-Javadoc)
	 * @see android.app.Activity#onTouchEvent(android.view.MotionEvent)
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) 
	{
		// This only runs for touches that no child view consumed, such as taps on empty space. It
		// hides the keyboard of whichever view has focus.
		final InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		if (manager != null && getCurrentFocus() != null)
		{
			manager.hideSoftInputFromWindow(KFuPayLoginActivity.this.getCurrentFocus().getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
			
		return super.onTouchEvent(event);
	}
}
