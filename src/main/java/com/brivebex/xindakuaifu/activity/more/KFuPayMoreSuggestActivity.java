/*
 * Runs the feedback form: the user types a suggestion and picks an age band and a gender from
 * popups opened by the arrow views. Package listeners use the package-visible fields here.
 * SuggestCommitListener validates the form and starts SuggestSubmitThread, which posts to
 * resultHandler. Leaving with typed text, by the back button or the back key, first asks for
 * confirmation.
 */
package com.brivebex.xindakuaifu.activity.more;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.brivebex.xindakuaifu.R;
import com.brivebex.xindakuaifu.common.ActivityStack;
import com.brivebex.xindakuaifu.data.DialogBuilder;
import com.brivebex.xindakuaifu.data.LoadingDialog;
import com.brivebex.xindakuaifu.data.StyledDialog;
import com.brivebex.xindakuaifu.ui.StringPopup;

/**
 * 意见反馈
 * 
 */
public class KFuPayMoreSuggestActivity extends Activity implements
		DialogInterface.OnClickListener {

	/**
	 * 返回按钮
	 */
	private TextView backButton = null;

	/**
	 * Read by the back listener, the commit listener and the submit thread; any text in it makes
	 * leaving require confirmation.
	 */
	EditText contentInput = null;

	TextView ageText = null;

	private TextView ageArrow = null;

	TextView genderText = null;

	private TextView genderArrow = null;

	private Button commitButton = null;

	StringPopup agePopup = null;

	StringPopup genderPopup = null;

	/**
	 * Index 0 is the field's label, not a choice: the commit listener refuses to submit while the
	 * age label still shows it.
	 */
	final String[] ageOptions = { "年龄", "18岁以下", "18-24岁", "25-30岁", "31-35岁",
			"36-40岁", "41-50岁", "51-59岁", "60岁及以上", };

	/**
	 * Index 0 is rejected in the same way as the age label. The submit thread sends gender code 0
	 * for text matching index 1 and 1 for any other text.
	 */
	final String[] genderOptions = { "性别", "男", "女" };

	private StyledDialog discardDialog = null;

	/**
	 * The commit listener creates this on the first submit, and the result handler sets it back to
	 * null after each result.
	 */
	LoadingDialog progressDialog = null;

	/**
	 * Created while the activity is being constructed on the main thread, so results posted from
	 * the submit thread are handled on that thread.
	 */
	final Handler resultHandler = new SuggestResultHandler(this);

	/**
	 * Commit button listener
	 */
	private final View.OnClickListener commitListener = new SuggestCommitListener(
			this);

	/**
	 * Back button listener
	 */
	private final View.OnClickListener backListener = new SuggestBackListener(this);

	private final View.OnClickListener ageClickListener = new AgeClickListener(this);

	private final View.OnClickListener genderClickListener = new GenderClickListener(
			this);

	/**
	 * Create
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		ActivityStack.addActivity(this);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.kfupay_more_suggestion);

		this.backButton = (TextView) this
				.findViewById(R.id.tv_more_suggest_back);
		this.contentInput = (EditText) this.findViewById(R.id.et_more_suggest);
		this.ageText = (TextView) this.findViewById(R.id.tv_more_suggest_age);
		this.ageArrow = (TextView) this
				.findViewById(R.id.tv_more_suggest_age_arrow);
		this.genderText = (TextView) this
				.findViewById(R.id.tv_more_suggest_gender);
		this.genderArrow = (TextView) this
				.findViewById(R.id.tv_more_suggest_gender_arrow);
		this.commitButton = (Button) this
				.findViewById(R.id.bt_more_suggest_commit);

		this.backButton.setOnClickListener(backListener);
		this.ageArrow.setOnClickListener(ageClickListener);
		this.genderArrow.setOnClickListener(genderClickListener);
		this.commitButton.setOnClickListener(commitListener);
	}

	/**
	 * Destroy
	 */
	@Override
	protected void onDestroy() {
		ActivityStack.removeActivity(this);

		super.onDestroy();
	}

	/**
	 * Key down.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			final String content = this.contentInput.getText().toString();

			// With empty text the default back handling runs. Otherwise returning true consumes
			// the key and leaves the choice to the dialog.
			if (content == null || content.length() == 0) {
				// do nothing
			} else {
				showDiscardDialog();
				// keep the activity open until the user confirms
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 放弃提交确认对话框
	 */
	final void showDiscardDialog() {
		DialogBuilder builder = new DialogBuilder(this);

		builder.setIcon();

		builder.setTitle(R.string.app_name);

		builder.setMessage("    您有未提交的反馈意见，确认放弃提交？");

		builder.setPositiveButton("确认", this);
		builder.setNegativeButton("取消", this);

		StyledDialog dialog = builder.create();
		dialog.show();

		discardDialog = dialog;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Only the most recently shown discard dialog counts. Its positive button finishes the
		// screen, and any other button does nothing here.
		if (dialog == this.discardDialog) {
			if (which == DialogInterface.BUTTON_POSITIVE) {
				this.finish();
			}
		}
	}
}
