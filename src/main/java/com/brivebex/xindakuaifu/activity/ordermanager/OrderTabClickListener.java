/*
 * Switches the highlighted tab on click. The old tab gets its left, middle or right unselected
 * drawable, and the clicked view becomes selectedTab with the matching selected drawable. The
 * search panel is then shown again with the result panel hidden, and the keyword and dates are
 * reset.
 */
package com.brivebex.xindakuaifu.activity.ordermanager;

import android.view.View;

import com.brivebex.xindakuaifu.R;

final class OrderTabClickListener implements View.OnClickListener {
	final KFuPayOrderManagerActivity activity;
	
	OrderTabClickListener(final KFuPayOrderManagerActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(final View view) {
		// Tapping the current tab again does nothing, so the shown results stay in place.
		if (activity.selectedTab == view)
			return ;
		
		int id = 0;
		if (activity.selectedTab == activity.payTab)
			id = R.drawable.left_non_selected;
		if (activity.selectedTab == activity.notPayTab)
			id = R.drawable.middle_non_selected;
		if (activity.selectedTab == activity.allTab)
			id = R.drawable.right_non_selected;
		
		activity.selectedTab.setBackgroundResource(id);
		activity.selectedTab = view;
		
		if (activity.selectedTab == activity.payTab)
			id = R.drawable.left_selected;
		if (activity.selectedTab == activity.notPayTab)
			id = R.drawable.middle_selected;
		if (activity.selectedTab == activity.allTab)
			id = R.drawable.right_selected;
		
		activity.selectedTab.setBackgroundResource(id);
		
		activity.searchPanel.setVisibility(View.VISIBLE);
		activity.resultPanel.setVisibility(View.GONE);
		activity.setDefaultDateRange();
	}
}
