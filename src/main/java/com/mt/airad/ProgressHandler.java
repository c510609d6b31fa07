/*
 * Drives the AdPageView progress bar from progress messages. The bar is shown while loading, and
 * at 100 the hide handler is asked to act after 500 ms.
 */
package com.mt.airad;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class ProgressHandler extends Handler {

	final AdPageView owner;

	ProgressHandler(AdPageView adPageView) {
		owner = adPageView;
	}

	@Override
	public void handleMessage(Message msg) {
		int progress = msg.what;
		// Messages are ignored while the page view has no progress bar.
		if(AdPageView.getProgressBar(owner)!=null){
			AdPageView.getProgressBar(owner).setProgress(progress);
			if(progress==100){
				AdPageView.getHideHandler(owner).sendEmptyMessageDelayed(0, 500);
			}
			else {
				AdPageView.getProgressBar(owner).setVisibility(View.VISIBLE);
			}
		}
	}

}
