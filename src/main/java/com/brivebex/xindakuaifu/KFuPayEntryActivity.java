/*
 * Splash screen that waits two seconds and then opens the next screen, chosen from a stored flag.
 * onCreate posts a KFuPayEntryFinisher with a 2000 ms delay. startNextScreen reads
 * UserPrefs.getHelpHint() to pick the target.
 */
package com.brivebex.xindakuaifu;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.brivebex.xindakuaifu.activity.KFuPayDemoActivity;
import com.brivebex.xindakuaifu.activity.account.KFuPayLoginActivity;
import com.brivebex.xindakuaifu.storage.UserPrefs;

/**
 * Launcher: shows the splash, then the demo pages on the first run, the login screen afterwards.
 */
public class KFuPayEntryActivity extends KFuPayLoadingActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Handler() binds to the looper of the thread running onCreate, which is the main thread,
		// so the finisher runs on the UI thread.
		new Handler().postDelayed(new KFuPayEntryFinisher(this), 2000);
	}

	static void startNextScreen(KFuPayEntryActivity activity) {
		// The flag is set by the demo's start button. Once set, launches go straight to login;
		// until then the demo pages open.
		Class next = UserPrefs.getInstance(activity).getHelpHint()
				? KFuPayLoginActivity.class : KFuPayDemoActivity.class;
		activity.startActivity(new Intent(activity, next));
	}

}
