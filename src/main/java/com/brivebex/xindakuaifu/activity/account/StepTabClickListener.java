/*
 * Switches the second registration screen between its two tabs, updating the title, both tab
 * backgrounds and the shown fragment.
 */
package com.brivebex.xindakuaifu.activity.account;

import android.view.View;

import com.brivebex.xindakuaifu.R;

final class StepTabClickListener
	implements android.view.View.OnClickListener
{
	final KFuPayRegisterAdditionActivity activity;

	StepTabClickListener(KFuPayRegisterAdditionActivity activity)
	{
		this.activity = activity;
	}

	public final void onClick(View view)
	{
		// A click on a tab or its text selects index 0 or 1; any other view leaves -1.
		int tabIndex = -1;
		if (view == activity.realTab || view == activity.realTabText)
			tabIndex = 0;
		if (view == activity.agentTab || view == activity.agentTabText)
			tabIndex = 1;
		// Clicking the tab already in use returns early, so the fragment is not shown again.
		if (activity.step == tabIndex)
			return;
		activity.step = tabIndex;
		if (activity.step == 0)
		{
			activity.titleView.setText(activity.getString(R.string.second_step_register));
			activity.realTab.setBackgroundResource(R.drawable.left_selected);
			activity.agentTab.setBackgroundResource(R.drawable.right_non_selected);
		}
		if (1 == activity.step)
		{
			activity.titleView.setText(activity.getString(R.string.third_step_register));
			activity.realTab.setBackgroundResource(R.drawable.left_non_selected);
			activity.agentTab.setBackgroundResource(R.drawable.right_selected);
		}
		activity.showFragment(activity.step);
	}
}
