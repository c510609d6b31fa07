/*
 * Relays the end of an animation as an empty message with what 0 to the given handler. Start and
 * repeat do nothing, and a null handler makes the end a no-op too.
 */
package com.mt.airad;

import android.os.Handler;
import android.view.animation.Animation;

class AnimationEndListener implements Animation.AnimationListener {

	final AdViewBase owner;
	final Handler handler;

	AnimationEndListener(AdViewBase adView, Handler handler) {
		this.owner = adView;
		this.handler = handler;
	}

	public void onAnimationStart(Animation animation) {
	}

	public void onAnimationEnd(Animation animation) {
		if (this.handler != null) {
			this.handler.sendEmptyMessage(0);
		}
	}

	public void onAnimationRepeat(Animation animation) {
	}
}
