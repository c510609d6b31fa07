/*
 * Runs when an ad page signals it is ready: it shows the page's button, then checks the current ad
 * in the shared AdQueue and records either a first-show event, with a banner request and two
 * messages, or a repeat event.
 */
package com.mt.airad;

import android.os.Handler;
import android.os.Message;

class AdLoadHandler extends Handler {

	final AdPageView owner;

	AdLoadHandler(AdPageView owner) {
		this.owner = owner;
	}

	public void handleMessage(Message msg) {
		AdPageView.showButton(this.owner);
		WebViewHolder adHolder = AdQueue.getInstance().current;
		if (adHolder != null) {
			if (!adHolder.controller.shown
					&& !((MultiAD) this.owner.getContext()).isFinishing()) {
				adHolder.controller.shown = true;
				if (!AdRequestManager.isInitialized()) {
					AdRequestManager.initContext(this.owner.getContext());
				}
				AdRequestManager.getInstance().requestBannerAd(
						AdPageView.getAdId(this.owner));
				AdUtils.sendMessage(AdRegistry.appContext, 3, new int[0]);
				AdUtils.sendMessage(AdRegistry.appContext, 4, new int[0]);
				if (!AdTracker.isInitialized()) {
					AdTracker.init(this.owner.getContext());
				}
				AdTracker.getInstance().recordAdEventUrl("110",
						AdPageView.getAdId(this.owner), "",
						adHolder.controller.linkUrl);
			} else {
				AdTracker.getInstance().recordAdEventUrl("111",
						AdPageView.getAdId(this.owner), "",
						adHolder.controller.linkUrl);
			}
		}
	}
}
