/*
 * Animation listener that hides the view's parent banner when an animation ends, but only if the
 * first element of the shared flag array is true.
 */
package com.mt.airad;

import android.view.View;
import android.view.animation.Animation;

class HideAnimationListener implements Animation.AnimationListener{
	/**
	 * The flag is read at animation end, not at construction, so hideOnEnd[0] can still change
	 * while the animation runs. An empty array means the banner is never hidden.
	 */
	final boolean[] hideOnEnd;
	final View view;
	final PageAnimator owner;

	
	HideAnimationListener(PageAnimator owner, boolean[] hideOnEnd, View view){
		this.owner = owner;
		this.hideOnEnd = hideOnEnd;
		this.view = view;
	}
	
	public void onAnimationEnd(Animation ani) {
		if(hideOnEnd.length != 0 && hideOnEnd[0]){
			// The parent must be an AdBannerView, otherwise the cast throws.
			AdBannerView bannerView =  (AdBannerView) view.getParent();
			if (bannerView != null){
				bannerView.setVisibility(View.GONE);
			}
		}
	
	
	}

	public void onAnimationRepeat(Animation arg0) {
		
	}

	public void onAnimationStart(Animation arg0) {
		
	}

}
