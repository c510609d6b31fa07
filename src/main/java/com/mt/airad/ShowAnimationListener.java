package com.mt.airad;

import android.view.animation.Animation;

/**
 * Listens to a page's enter animation; the page is already visible, so nothing is left to do.
 */
class ShowAnimationListener implements Animation.AnimationListener {
	final PageAnimator owner;

	ShowAnimationListener(PageAnimator owner) {
		this.owner = owner;
	}

	public void onAnimationStart(Animation animation) {
	}

	/**
	 * All three callbacks are empty; work added to onAnimationEnd would run after every page's
	 * enter animation.
	 */
	public void onAnimationEnd(Animation animation) {
	}

	public void onAnimationRepeat(Animation animation) {
	}
}
