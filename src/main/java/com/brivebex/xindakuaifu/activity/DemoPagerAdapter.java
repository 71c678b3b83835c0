/*
 * Supplies the demo ViewPager from the activity's pageViews list. Each position maps to the view
 * at the same index, which is added to the pager when the page is created and removed when it is
 * destroyed. The list size is the page count, and no page state is saved or restored.
 */
package com.brivebex.xindakuaifu.activity;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

final class DemoPagerAdapter extends PagerAdapter {
	final KFuPayDemoActivity activity;

	DemoPagerAdapter(KFuPayDemoActivity demoActivity) {
		this.activity = demoActivity;
	}

	public final void destroyItem(View container, int position,
			Object object) {
		((ViewPager) container).removeView((View) activity.pageViews
				.get(position));
	}

	public final void finishUpdate(View container) {
	}

	public final int getCount() {
		return activity.pageViews.size();
	}

	public final int getItemPosition(Object object) {
		return super.getItemPosition(object);
	}

	public final Object instantiateItem(View container, int position) {
		((ViewPager) container).addView((View) activity.pageViews
				.get(position));
		return activity.pageViews.get(position);
	}

	/**
	 * instantiateItem returns the page view itself, so an identity comparison is enough to match a
	 * view to its page object.
	 */
	public final boolean isViewFromObject(View view,
			Object object) {
		return view == object;
	}

	public final void restoreState(Parcelable state,
			ClassLoader loader) {
	}

	public final Parcelable saveState() {
		return null;
	}

	public final void startUpdate(View container) {
	}
}
