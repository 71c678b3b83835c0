/*
 * Collects phone, password, ID number and verification code for a new account, checks them locally
 * and starts a background registration request. Separate listener, watcher and handler classes
 * receive this activity and read or write its package-level fields, so those fields are the
 * screen's shared state. checkInput gates startRegister and only passes when the code is unexpired
 * and already marked as matched. The result is 1 when the user backs out and 0 when a started
 * activity returns.
 */
package com.brivebex.xindakuaifu.activity.account;

import android.app.Activity;
import android.content.Intent;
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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brivebex.xindakuaifu.R;
import com.brivebex.xindakuaifu.common.ActivityStack;
import com.brivebex.xindakuaifu.data.LoadingDialog;
import com.brivebex.xindakuaifu.storage.StringUtils;

public class KFuPayRegisterActivity extends Activity {

	private TextView backView = null;

	EditText phoneEdit = null;
	EditText passwordEdit = null;
	EditText passwordConfirmEdit = null;
	EditText idEdit = null;
	EditText vcodeEdit = null;
	TextView vcodeRetryView = null;

	private LinearLayout showPasswdBox = null;
	TextView showPasswdCheckbox = null;

	private LinearLayout agreeBox = null;
	TextView agreeCheckbox = null;

	private RelativeLayout readAgreeLayout = null;
	private TextView readAgreeView = null;

	private TextView registerButton = null;

	LoadingDialog progressDialog = null;

	boolean agreed = false;
	boolean passwordVisible = false;

	/**
	 * countdownSeconds and canRetryVcode are used by the helper classes that drive the retry
	 * countdown; checkInput sets canRetryVcode back to true when the code has expired.
	 */
	int countdownSeconds = 0;
	boolean canRetryVcode = true;

	/**
	 * vcodeValidSeconds is a decimal string parsed in checkInput. With the defaults of "0" and a
	 * send time of 0, any code counts as expired until both are updated.
	 */
	String expectedVcode = null;
	String vcodeValidSeconds = "0";
	long vcodeSentTime = 0;
	boolean vcodeMatched = false;

	final Handler registerHandler = new RegisterResultHandler(this);
	/**
	 * mainHandler is created during construction, so countdownTask posted to it runs on the looper
	 * of the thread that builds the activity.
	 */
	final Handler mainHandler = new Handler();
	final Runnable countdownTask = new CountdownTask(this);
	final Handler vcodeHandler = new CountdownHandler(this);

	private final View.OnClickListener vcodeRetryListener = new VerifyCodeClickListener(this);
	private final View.OnClickListener backListener = new RegisterBackListener(this);
	private final View.OnClickListener registerListener = new RegisterSubmitClickListener(this);
	private final View.OnClickListener showPasswdListener = new PasswordVisibilityListener(this);
	private final View.OnClickListener agreeListener = new AgreementCheckListener(this);
	private final View.OnClickListener readAgreeListener = new AgreementClickListener(this);

	final void cancelRegister() {
		this.setResult(1);
		this.finish();
	}

	/**
	 * Dropping the reference makes the next startRegister build a fresh dialog; until then the
	 * same dialog is reused across attempts.
	 */
	static void clearProgressDialog(KFuPayRegisterActivity activity) {
		activity.progressDialog = null;
	}

	// 校验注册输入，全部有效时返回 true
	static boolean checkInput(KFuPayRegisterActivity activity) {
		boolean valid = false;
		String phone = activity.phoneEdit.getText().toString();
		String pwd = activity.passwordEdit.getText().toString();
		String confirm = activity.passwordConfirmEdit.getText().toString();
		String id = activity.idEdit.getText().toString();
		String vcode = activity.vcodeEdit.getText().toString();
		// Checks run in order and only the first failure is shown. The phone must be exactly 11
		// digits starting with 1: 13800000000 passes, 23800000000 fails.
		if (!StringUtils.matchesPattern(phone, "[1]{1}[0-9]{10}")) {
			Toast.makeText(activity, "请输入正确的手机号！", Toast.LENGTH_SHORT).show();
		} else if (StringUtils.matchesPattern(pwd, "[A-Za-z0-9_]{6,12}")
				&& StringUtils.matchesPattern(confirm, "[A-Za-z0-9_]{6,12}")) {
			if (!pwd.equals(confirm)) {
				Toast.makeText(activity, "两次输入的密码不一致！", Toast.LENGTH_SHORT).show();
			} else if (!StringUtils.matchesPattern(id, "[0-9]{15}")
					&& !StringUtils.matchesPattern(id, "[0-9]{17}[0-9xX]{1}")) {
				Toast.makeText(activity, "请输入正确的身份证号！", Toast.LENGTH_SHORT).show();
			} else if (!StringUtils.matchesPattern(vcode, "[A-Za-z0-9]{4,12}")) {
				Toast.makeText(activity, "请输入正确的验证码！", Toast.LENGTH_SHORT).show();
			} else if (System.currentTimeMillis() - activity.vcodeSentTime > Integer
					.parseInt(activity.vcodeValidSeconds) * 1000) {
				Toast.makeText(activity.getApplicationContext(),
						"验证码已失效，请重新获取！", Toast.LENGTH_SHORT).show();
				// On expiry the retry label comes back and the match flag is cleared, so the user
				// must request and enter a new code.
				activity.canRetryVcode = true;
				activity.vcodeRetryView.setText("重新获取");
				activity.vcodeMatched = false;
			} else if (!activity.vcodeMatched) {
				Toast.makeText(activity.getApplicationContext(),
						"请输入正确的验证码！", Toast.LENGTH_SHORT).show();
			} else {
				valid = true;
			}
		} else {
			Toast.makeText(activity, "登录密码为字母、数字或下划线的组合，长度为6-12位！",
					Toast.LENGTH_SHORT).show();
		}
		return valid;
	}

	static void startRegister(KFuPayRegisterActivity activity) {
		if (activity.progressDialog == null) {
			activity.progressDialog = new LoadingDialog(activity);
			activity.progressDialog.setMessage("注册中......");
		}
		activity.progressDialog.show();
		// The request runs on its own thread, so the dialog is shown first and stays up while it
		// runs.
		new RegisterRequestThread(activity).start();
	}

	/**
	 * Any result from a started activity, whatever its codes, ends this screen with result 0.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		this.setResult(0);
		this.finish();
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityStack.addActivity(this);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.kfupay_register);

		backView = (TextView) findViewById(R.id.tv_register_back);

		phoneEdit = (EditText) findViewById(R.id.et_phone_num);
		passwordEdit = (EditText) findViewById(R.id.et_passwd);
		passwordConfirmEdit = (EditText) findViewById(R.id.et_passwd_confirm);
		idEdit = (EditText) findViewById(R.id.et_register_id);
		vcodeEdit = (EditText) findViewById(R.id.et_register_vcode);
		vcodeRetryView = (TextView) findViewById(R.id.tv_register_vcode_retry);

		showPasswdBox = (LinearLayout) findViewById(R.id.ll_show_passwd_box);
		showPasswdCheckbox = (TextView) findViewById(R.id.tv_show_checkbox);

		agreeBox = (LinearLayout) findViewById(R.id.ll_agree_box);
		agreeCheckbox = (TextView) findViewById(R.id.tv_agree_checkbox);

		readAgreeLayout = (RelativeLayout) findViewById(R.id.rl_read_agree);
		readAgreeView = (TextView) findViewById(R.id.tv_read_agree);

		registerButton = (TextView) findViewById(R.id.tv_register);

		backView.setOnClickListener(backListener);
		showPasswdBox.setOnClickListener(showPasswdListener);
		showPasswdCheckbox.setOnClickListener(showPasswdListener);
		agreeBox.setOnClickListener(agreeListener);
		agreeCheckbox.setOnClickListener(agreeListener);
		readAgreeLayout.setOnClickListener(readAgreeListener);
		readAgreeView.setOnClickListener(readAgreeListener);
		vcodeRetryView.setOnClickListener(vcodeRetryListener);
		vcodeEdit.addTextChangedListener(new RegisterVcodeWatcher(this));
		registerButton.setOnClickListener(registerListener);

		// Wrapping the string in <u> and parsing it with Html.fromHtml shows the agreement text
		// underlined.
		String text = "<u>" + getResources().getString(R.string.register_read_agreement) + "</u>";
		readAgreeView.setText(Html.fromHtml(text));
	}

	protected void onDestroy() {
		ActivityStack.removeActivity(this);
		super.onDestroy();
	}

	/**
	 * Back sets result 1 and finishes, yet the event still goes to super rather than being
	 * consumed.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			cancelRegister();
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Activity.onTouchEvent only sees touches that no view consumed, so tapping empty space hides
	 * the soft keyboard.
	 */
	public boolean onTouchEvent(MotionEvent event) {
		InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
		if (imm != null && getCurrentFocus() != null) {
			imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
		return super.onTouchEvent(event);
	}
}
