/*
 * Animates a LinearLayout child's bottom margin over 500 ms. A view with a zero bottom margin
 * slides to minus its height and is then hidden; otherwise it slides back to zero. The constructor
 * captures the start and target margins, so the view must already be laid out and have a height
 * when it is built.
 */
package com.brivebex.xindakuaifu.animation;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.LinearLayout;

// Slides a view in or out by animating its bottom margin.
public final class ViewSlideAnimation extends Animation {

	private View view = null;
	private LinearLayout.LayoutParams layoutParams = null;
	private int initialBottomMargin = 0;
	private int targetBottomMargin = 0;
	
	public ViewSlideAnimation(final View view) {
		setDuration(500);
		
		this.view = view;
		// The cast requires LinearLayout parameters; any other parent's layout params throw
		// ClassCastException here.
		layoutParams =
			(LinearLayout.LayoutParams) view.getLayoutParams();
		initialBottomMargin = layoutParams.bottomMargin;
		
		targetBottomMargin =
			(initialBottomMargin == 0 ? 0 - view.getHeight() : 0);
		view.setVisibility(View.VISIBLE);
	}
	
	@Override
	protected final void applyTransformation(final float interpolatedTime,
			final Transformation t) {
		super.applyTransformation(interpolatedTime, t);
		if (interpolatedTime < 1.0f) {
			layoutParams.bottomMargin = initialBottomMargin
					+ (int) ((targetBottomMargin - initialBottomMargin)
							* interpolatedTime);
			view.requestLayout();

		} else {
			layoutParams.bottomMargin = targetBottomMargin;
			view.requestLayout();
			
			// Only a collapse ends with GONE; an expand leaves the view VISIBLE, as set in the
			// constructor.
			if(targetBottomMargin != 0) {
				view.setVisibility(View.GONE);
			}
		}
	}
}
