/*
 * Hosts two registration steps, real-name authentication and agent authorization, as fragments
 * switched by tab clicks, back navigation and the public step methods. step records the visible
 * tab. showFragment keeps both fragments in one container: it adds each on first use and
 * afterwards only hides or shows it, so its state survives switching. Photo picks for request
 * codes 3 and 4 go to the auth fragment, and the public getters expose verified, modify and
 * business status.
 */
package com.brivebex.xindakuaifu.activity.account;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivebex.xindakuaifu.R;
import com.brivebex.xindakuaifu.common.ActivityStack;
import com.brivebex.xindakuaifu.fragment.KFuPayAdditionRegisterAgentFragment;
import com.brivebex.xindakuaifu.fragment.KFuPayAdditionRegisterAuthFragment;
import com.brivebex.xindakuaifu.storage.UserPrefs;

public class KFuPayRegisterAdditionActivity extends FragmentActivity {

	private TextView backView = null;
	TextView titleView = null;
	LinearLayout realTab = null;
	TextView realTabText = null;

	LinearLayout agentTab = null;
	TextView agentTabText = null;

	private FragmentTransaction fragmentTransaction = null;
	private final FragmentManager fragmentManager = this
			.getSupportFragmentManager();
	private KFuPayAdditionRegisterAgentFragment agentFragment = null;

	private KFuPayAdditionRegisterAuthFragment authFragment = null;

	/**
	 * step is 0 for authentication and 1 for agent authorization, the same values as authStep and
	 * agentStep.
	 */
	int step = 0;

	/**
	 * verified starts false and is only set by markVerified; nothing here clears it.
	 */
	private boolean verified = false;

	private boolean modify = false;

	private String businessStatus = "0";

	private final int authStep = 0;
	private final int agentStep = 1;

	private final View.OnClickListener stepClickListener = new StepTabClickListener(this);
	private final View.OnClickListener backClickListener = new StepBackClickListener(this);

	final void showFragment(int tabIndex) {
		// Each call needs a new transaction because a committed one can't be reused.
		this.fragmentTransaction = this.fragmentManager.beginTransaction();

		// Hiding both first leaves at most one fragment visible after the commit, whichever tab is
		// chosen.
		if (authFragment != null)
			this.fragmentTransaction.hide(authFragment);
		if (agentFragment != null)
			this.fragmentTransaction.hide(agentFragment);

		// Any index other than 0 or 1 leaves both fragments hidden.
		if (tabIndex == 0) {
			if (authFragment == null) {
				// 进入实名认证
				this.authFragment = new KFuPayAdditionRegisterAuthFragment();
				this.fragmentTransaction.add(R.id.fragment_content,
						authFragment);
			} else {
				this.fragmentTransaction.show(authFragment);
			}
		}

		if (tabIndex == 1) {
			if (agentFragment == null) {
				// 进入代理授权
				agentFragment = new KFuPayAdditionRegisterAgentFragment();
				this.fragmentTransaction.add(R.id.fragment_content,
						agentFragment);
			} else {
				this.fragmentTransaction.show(agentFragment);
			}
		}

		this.fragmentTransaction.commit();
	}

	final void goBack() {
		// From step 1, back returns to step 0 and resets the title and tab backgrounds. From step
		// 0 it ends the screen with result 1.
		if (1 == step) {
			step = 0;
			titleView.setText(getString(R.string.second_step_register));
			realTab.setBackgroundResource(R.drawable.left_selected);
			agentTab.setBackgroundResource(R.drawable.right_non_selected);
			showFragment(step);
		} else {
			this.setResult(1);
			this.finish();
		}
	}

	public final void goToThirdStep() {
		step = agentStep;
		titleView.setText(getString(R.string.third_step_register));
		realTab.setBackgroundResource(R.drawable.left_non_selected);
		agentTab.setBackgroundResource(R.drawable.right_selected);
		showFragment(agentStep);
	}

	public final void goToSecondStep() {
		step = authStep;
		titleView.setText(getString(R.string.second_step_register));
		realTab.setBackgroundResource(R.drawable.left_selected);
		agentTab.setBackgroundResource(R.drawable.right_non_selected);
		showFragment(authStep);
	}

	public final void markVerified() {
		verified = true;
	}

	public final boolean isVerified() {
		return verified;
	}

	public final boolean isModify() {
		return modify;
	}

	public final String getBusinessStatus() {
		return businessStatus;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only successful results with request code 3 or 4 are passed to the auth fragment; all
		// others go straight to super.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 3:
			case 4:
				authFragment.onPhotoPicked(data);
				break;
			default:
				break;
			}
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityStack.addActivity(this);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.kfupay_register_addition);

		backView = (TextView) findViewById(R.id.tv_register_add_back);
		titleView = (TextView) findViewById(R.id.tv_register_title);
		realTab = (LinearLayout) findViewById(R.id.ll_addition_real);
		realTabText = (TextView) findViewById(R.id.tv_addition_real);
		agentTab = (LinearLayout) findViewById(R.id.ll_addition_agent);
		agentTabText = (TextView) findViewById(R.id.tv_addition_agent);

		backView.setOnClickListener(backClickListener);
		realTab.setOnClickListener(stepClickListener);
		realTabText.setOnClickListener(stepClickListener);
		agentTab.setOnClickListener(stepClickListener);
		agentTabText.setOnClickListener(stepClickListener);

		// The screen always opens on the authentication step.
		step = authStep;

		showFragment(step);

		// commit only schedules the transaction, so modify and businessStatus are set before the
		// fragment runs. modify stays false unless the launching intent sets it.
		this.modify = getIntent().getBooleanExtra("modify", false);

		this.businessStatus = UserPrefs.getInstance(this).getBusinessState();
	}

	protected void onDestroy() {
		ActivityStack.removeActivity(this);
		super.onDestroy();
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed here, so goBack decides between stepping back and finishing.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			goBack();
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}
}
