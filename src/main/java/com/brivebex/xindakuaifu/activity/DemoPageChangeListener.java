/*
 * Page-change listener for the demo pager. All three callbacks have empty bodies, so scrolling and
 * selecting a page run nothing beyond the pager's own behaviour.
 */
package com.brivebex.xindakuaifu.activity;

import android.support.v4.view.ViewPager;

final class DemoPageChangeListener implements
		ViewPager.OnPageChangeListener {
	final KFuPayDemoActivity activity;

	DemoPageChangeListener(
			KFuPayDemoActivity demoActivity) {
		this.activity = demoActivity;
	}

	public final void onPageScrollStateChanged(int state) {
	}

	public final void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
	}

	public final void onPageSelected(int position) {
	}
}
