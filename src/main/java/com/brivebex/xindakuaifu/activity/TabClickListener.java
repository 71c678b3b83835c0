/*
 * Switches the main activity's bottom tab bar. Each tab is a LinearLayout whose first child is the
 * icon and whose second child is the label. A click restores the previous tab's plain icon, colour
 * and background, marks the clicked tab as selected, and stores it as currentTab. Choosing the
 * order, account or more tab also opens that tab's screen, while the home tab only changes
 * appearance.
 */
package com.brivebex.xindakuaifu.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivebex.xindakuaifu.R;
import com.brivebex.xindakuaifu.activity.account.KFuPayAccountActivity;
import com.brivebex.xindakuaifu.activity.more.KFuPayMoreActivity;
import com.brivebex.xindakuaifu.activity.ordermanager.KFuPayOrderManagerActivity;

final class TabClickListener implements View.OnClickListener {
	final KFuPayMainActivity activity;

    TabClickListener(KFuPayMainActivity mainActivity) {
		this.activity = mainActivity;
	}

    @Override
    public final void onClick(View v) {
		// Clicking the tab that is already selected changes nothing and opens nothing.
		if (v == this.activity.currentTab){
			return;
		}

		this.activity.currentTab.setBackgroundDrawable(null);
		// Relies on child 0 being an ImageView and child 1 a TextView; any other layout throws
		// ClassCastException.
		ImageView iv = (ImageView) this.activity.currentTab.getChildAt(0);
		TextView tv = (TextView) this.activity.currentTab.getChildAt(1);
		tv.setTextColor(this.activity.getResources().getColor(R.color.bottom_color_non_selected));

		if (this.activity.currentTab == this.activity.homeTab) {
			iv.setImageResource(R.drawable.home_non_selected);
		}
		if (this.activity.currentTab == this.activity.orderTab) {
			iv.setImageResource(R.drawable.order_non_selected);
		}
		if (this.activity.currentTab == this.activity.accountTab) {
			iv.setImageResource(R.drawable.account_non_selected);
		}
		if (this.activity.currentTab == this.activity.moreTab) {
			iv.setImageResource(R.drawable.more_non_selected);
		}

		// v must be one of the four tab layouts; the checks below match it by identity against the
		// activity's tab fields.
		this.activity.currentTab = (LinearLayout) v;
		this.activity.currentTab.setBackgroundResource(R.drawable.bg_home_selected);
		iv = (ImageView) this.activity.currentTab.getChildAt(0);
		tv = (TextView) this.activity.currentTab.getChildAt(1);
		tv.setTextColor(this.activity.getResources().getColor(R.color.bottom_color_selected));
		if (this.activity.currentTab == this.activity.homeTab) {
			iv.setImageResource(R.drawable.home_selected);
		}
		Class<?> clazz = null;
		if (this.activity.currentTab == this.activity.orderTab) {
			iv.setImageResource(R.drawable.order_selected);
			clazz = KFuPayOrderManagerActivity.class;
		}

		if (this.activity.currentTab == this.activity.accountTab) {
			iv.setImageResource(R.drawable.account_selected);
			clazz = KFuPayAccountActivity.class;
		}
		if (this.activity.currentTab == this.activity.moreTab) {
			iv.setImageResource(R.drawable.more_selected);
			clazz = KFuPayMoreActivity.class;
		}
		// clazz stays null for the home tab, so no screen is started.
		if (clazz != null) {
			Intent intent = new Intent();
			intent.setClass(this.activity, clazz);
			this.activity.startActivity(intent);
		}

	}
}
