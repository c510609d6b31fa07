/*
 * Prepares and plays the enter and exit animations used when the banner swaps web views.
 * transition reads the banner's child count. With three children it picks a random slide and
 * brings in child 1. With four children it picks a random push or flip, brings in child 2 and
 * sends out child 1. prepareAnimation stores its result in enterAnimation and exitAnimation, so it
 * must run before showWebView and hideView read them.
 */
package com.mt.airad;

import android.app.Activity;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.webkit.WebView;

import java.util.Random;

class PageAnimator{
	
	/**
	 * Codes that select a case in prepareAnimation; their values matter only as switch labels.
	 */
	private final static int ANIM_SLIDE_UP=11;
	private final static int ANIM_SLIDE_LEFT=12;
	private final static int ANIM_SLIDE_RIGHT=13;
	private final static int ANIM_PUSH_LEFT=16;
	private final static int ANIM_PUSH_RIGHT=17;
	private final static int ANIM_PUSH_UP=18;
	private final static int ANIM_FLIP_Y=20;


	
	
	/**
	 * Used by the slide and flip cases; the push cases use a fixed 1000 ms translation and 400 ms
	 * alpha.
	 */
	protected final long duration = 800;
	private Activity activity;

	private int[] slideTypes = new int[]{ANIM_SLIDE_LEFT,ANIM_SLIDE_RIGHT,ANIM_SLIDE_UP};	
	private int[] pushTypes = new int[]{ANIM_FLIP_Y, ANIM_PUSH_LEFT,ANIM_PUSH_RIGHT,ANIM_PUSH_UP};
	private AnimationSet enterAnimation;
	private AnimationSet exitAnimation;


	
	protected PageAnimator(Activity acti) {
		super();
				
		
		activity = acti;
	}


	/**
	 * A new Random on each call picks one of the three slide codes with equal chance.
	 */
	private void playRandomSlide() {
		
		int i = new Random().nextInt(slideTypes.length);
		this.prepareAnimation(slideTypes[i]);
	}
	
	/**
	 * RELATIVE_TO_SELF offsets are fractions of the view's own size, so 1.0 is one full width or
	 * height.
	 */
	private void prepareAnimation(int animType){
		TranslateAnimation enter = null;
		TranslateAnimation exit = null;
		
		switch (animType) {
		case ANIM_PUSH_UP:
			enterAnimation = new AnimationSet(true);
			// The new page rises from one height below, and the old page leaves upward by one
			// height. The 1.0 to 1.0 alpha leaves opacity unchanged.
			enter = new TranslateAnimation(
					Animation.RELATIVE_TO_SELF, 0.0f,Animation.RELATIVE_TO_SELF, 0.0f,
					Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
			enter.setDuration(1000);
			enterAnimation.addAnimation(enter);
			AlphaAnimation e = new AlphaAnimation(1.0f,1.0f);
			e.setDuration(400);
			enterAnimation.addAnimation(e);
			exitAnimation = new AnimationSet(true);
			TranslateAnimation t = new TranslateAnimation(
					Animation.RELATIVE_TO_SELF, 0.0f,Animation.RELATIVE_TO_SELF, 0.0f,
					Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -1.0f);
			t.setDuration(1000);
			exitAnimation.addAnimation(t);
			AlphaAnimation exit2 = new AlphaAnimation(1.0f,1.0f);
			exit2.setDuration(400);
			exitAnimation.addAnimation(exit2);
			break;
		// The new page enters from one width to the left, and the old page exits one width to the
		// right.
		case ANIM_PUSH_RIGHT:
			enterAnimation = new AnimationSet(true);
			enter = new TranslateAnimation(
					Animation.RELATIVE_TO_SELF, -1.0f,Animation.RELATIVE_TO_SELF, 0.0f,
					Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
			enter.setDuration(1000);
			enterAnimation.addAnimation(enter);
			 e = new AlphaAnimation(1.0f,1.0f);
			e.setDuration(400);
			enterAnimation.addAnimation(e);
			exitAnimation = new AnimationSet(true);
			t = new TranslateAnimation(
					Animation.RELATIVE_TO_SELF, 0.0f,Animation.RELATIVE_TO_SELF, 1.0f,
					Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
			t.setDuration(1000);
			exitAnimation.addAnimation(t);
			 exit2 = new AlphaAnimation(1.0f,1.0f);
			exit2.setDuration(400);
			exitAnimation.addAnimation(exit2);				
			break;
		// Mirror of push right: the old page exits to the left, and the new page enters from the
		// right.
		case ANIM_PUSH_LEFT:
			exitAnimation = new AnimationSet(true);
			 t = new TranslateAnimation(
					Animation.RELATIVE_TO_SELF, 0.0f,Animation.RELATIVE_TO_SELF, -1.0f,
					Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
			t.setDuration(1000);
			exitAnimation.addAnimation(t);
			 exit2 = new AlphaAnimation(1.0f,1.0f);
			exit2.setDuration(400);
			exitAnimation.addAnimation(exit2);
			
			enterAnimation = new AnimationSet(true);
			 enter = new TranslateAnimation(
					Animation.RELATIVE_TO_SELF, 1.0f,Animation.RELATIVE_TO_SELF, 0.0f,
					Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
			enter.setDuration(1000);
			enterAnimation.addAnimation(enter);
			 e = new AlphaAnimation(1.0f,1.0f);
			e.setDuration(400);
			enterAnimation.addAnimation(e);
			
			break;
		// The new page rises from below, and the old page drops downward while accelerating.
		case ANIM_SLIDE_UP:
			enterAnimation = new AnimationSet(true);
			exitAnimation = new AnimationSet(true);
			enter = new TranslateAnimation(
					Animation.RELATIVE_TO_SELF, 0.0f,Animation.RELATIVE_TO_SELF, 0.0f,
					Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
			 exit = new TranslateAnimation(
					Animation.RELATIVE_TO_SELF, 0.0f,Animation.RELATIVE_TO_SELF, 0.0f,
					Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f);
			exit.setInterpolator(new AccelerateInterpolator(4));
			enter.setInterpolator(new AccelerateDecelerateInterpolator());
			enter.setDuration(duration);
			exit.setDuration(duration);
			enterAnimation.addAnimation(enter);
			exitAnimation.addAnimation(exit);
			break;
		// The new page enters from the left, and the old page exits to the right.
		case ANIM_SLIDE_LEFT:
			enterAnimation = new AnimationSet(true);
			exitAnimation = new AnimationSet(true);
			enter = new TranslateAnimation(
					Animation.RELATIVE_TO_SELF, -1.0f,Animation.RELATIVE_TO_SELF, 0.0f,
					Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
			 exit = new TranslateAnimation(
					Animation.RELATIVE_TO_SELF, 0.0f,Animation.RELATIVE_TO_SELF, 1.0f,
					Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
			
			exit.setInterpolator(new AccelerateInterpolator(4));
			enter.setInterpolator(new AccelerateDecelerateInterpolator());
			enter.setDuration(duration);
			exit.setDuration(duration);
			enterAnimation.addAnimation(enter);
			exitAnimation.addAnimation(exit);
			break;
		// Both halves use the accelerating interpolator: the new page enters from the right, and
		// the old page leaves to the left.
		case ANIM_SLIDE_RIGHT:
			enterAnimation = new AnimationSet(true);
			exitAnimation = new AnimationSet(true);
			enter = new TranslateAnimation(
					Animation.RELATIVE_TO_SELF, 1.0f,Animation.RELATIVE_TO_SELF, 0.0f,
					Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
			exit = new TranslateAnimation(
					Animation.RELATIVE_TO_SELF, 0.0f,Animation.RELATIVE_TO_SELF, -1.0f,
					Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);

			enter.setInterpolator(new AccelerateInterpolator(4));
			exit.setInterpolator(new AccelerateInterpolator(4));
			enter.setDuration(duration);
			exit.setDuration(duration);
			enterAnimation.addAnimation(enter);
			exitAnimation.addAnimation(exit);
			break;
			
		case ANIM_FLIP_Y:
			enterAnimation = new AnimationSet(true);
			exitAnimation = new AnimationSet(true);            
	        Rotate3dAnimation ro = new Rotate3dAnimation(activity,"y",90,0);
	        // fillAfter keeps each rotation's final angle once the animation ends.
	        ro.setFillAfter(true);
	        Rotate3dAnimation ro3d = new Rotate3dAnimation(activity,"y",0,-90);
	        ro3d.setFillAfter(true);
	        ro.setDuration(duration);
	        ro3d.setDuration(duration);
	        enterAnimation.addAnimation(ro);
	        exitAnimation.addAnimation(ro3d);

			break;
		// Unknown codes get empty sets, so the views change without visible motion.
		default:
			enterAnimation = new AnimationSet(true);
			exitAnimation = new AnimationSet(true);
			break;	
		}
	}
	
	/**
	 * Acts only on a visible view. The exit animation still plays after the view turns INVISIBLE,
	 * because a ViewGroup keeps drawing a child while its animation runs.
	 */
	private void hideView(final View view,final boolean... isFinished) {
		if( view.getVisibility() == View.VISIBLE){
			view.startAnimation(exitAnimation);
			exitAnimation.setAnimationListener(new HideAnimationListener(this, isFinished, view));
			view.setVisibility(View.INVISIBLE);
		}
	}
	
	/**
	 * An already visible web view is left alone, so re-showing it replays nothing.
	 */
	private void showWebView(WebView webView) {
		if (webView.getVisibility() != View.VISIBLE) {
			webView.setVisibility(View.VISIBLE);
			webView.setFocusable(false);
			enterAnimation.setAnimationListener(new ShowAnimationListener(this));
			webView.startAnimation(enterAnimation);
			
		}
	}

	private void playRandomPush() {
		
		int i = new Random().nextInt(pushTypes.length);
		this.prepareAnimation(pushTypes[i]);
	}
	
	/**
	 * Any count other than three or four does nothing. isAlert reaches only hideView in the
	 * four-child case. Neither branch changes the child count, so at most one runs.
	 */
	protected void transition(AdBannerView tBannerView_,boolean isAlert){	
		
		if( tBannerView_.getChildCount() == 3){
			playRandomSlide();
			WebView wv = (WebView)tBannerView_.getChildAt(1);
			showWebView(wv);
		}
		if( tBannerView_.getChildCount() == 4){
			playRandomPush();
			WebView wv = (WebView)tBannerView_.getChildAt(2);
			showWebView(wv);
			hideView(tBannerView_.getChildAt(1),isAlert);
		}
	}
	
	
}
