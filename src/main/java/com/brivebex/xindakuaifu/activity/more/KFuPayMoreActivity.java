/*
 * Shows the More menu, whose four rows open the version, help, suggestion and about screens.
 * onCreate registers with ActivityStack, binds the views and gives every row one shared
 * MoreItemListener. That listener tells the rows apart by comparing the clicked view with the
 * fields here. The screen also shows the installed version name. The back button and the back key
 * finish it, and onDestroy unregisters it.
 */
package com.brivebex.xindakuaifu.activity.more;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivebex.xindakuaifu.R;
import com.brivebex.xindakuaifu.common.ActivityStack;

/**
 * 更多
 * 
 */
public class KFuPayMoreActivity extends Activity {

	/**
	 * 返回按钮
	 */
	private TextView backButton = null;

	/**
	 * 版本
	 */
	private TextView versionText = null;

	/**
	 * These row fields are package-visible so MoreItemListener can match the clicked view against
	 * each row.
	 */
	LinearLayout versionLayout = null;

	LinearLayout helpLayout = null;

	LinearLayout suggestLayout = null;

	LinearLayout aboutLayout = null;

	/**
	 * One instance serves all four rows; the target screen is chosen on each click.
	 */
	private final View.OnClickListener itemClickListener = new MoreItemListener(this);

	private final View.OnClickListener backClickListener = new MoreBackListener(this);

	/**
	 * Create
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		ActivityStack.addActivity(this);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.kfupay_more);

		this.backButton = (TextView) this.findViewById(R.id.tv_more_back);
		this.versionText = (TextView) this.findViewById(R.id.tv_more_version);
		this.versionLayout = (LinearLayout) this
				.findViewById(R.id.ll_more_version);
		this.helpLayout = (LinearLayout) this.findViewById(R.id.ll_more_help);
		this.suggestLayout = (LinearLayout) this
				.findViewById(R.id.ll_more_suggest);
		this.aboutLayout = (LinearLayout) this.findViewById(R.id.ll_more_about);

		this.backButton.setOnClickListener(this.backClickListener);
		this.versionLayout.setOnClickListener(itemClickListener);
		this.helpLayout.setOnClickListener(itemClickListener);
		this.suggestLayout.setOnClickListener(itemClickListener);
		this.aboutLayout.setOnClickListener(itemClickListener);

		// Looks up this app's own package, so a versionName of 1.2 shows as "V1.2". If the lookup
		// throws NameNotFoundException, the label keeps its layout text.
		PackageManager pkgManager = this.getPackageManager();

		try {
			PackageInfo info = pkgManager.getPackageInfo(this.getPackageName(),
					0);
			this.versionText.setText("V" + info.versionName);
		} catch (PackageManager.NameNotFoundException e) {
		}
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
	 * 捕获Key Down事件
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.finish();
		}
		return super.onKeyDown(keyCode, event);
	}
}
