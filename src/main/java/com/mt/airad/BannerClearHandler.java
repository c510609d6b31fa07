/*
 * On any message, clears the banner's images, removes web views at index 1 until two children
 * remain, and resets the queue's current ad.
 */
package com.mt.airad;

import android.os.Handler;
import android.os.Message;

class BannerClearHandler extends Handler {

	final AdBannerView owner;

	BannerClearHandler(AdBannerView owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		// Failures are logged so that message handling continues.
		try {
			owner.clearImages();
			while(owner.getChildCount()>2){
				AdBannerView.removeWebViewAt(owner, 1);
			}
			AdQueue.getInstance().current = null;
		} catch (Exception e) {
			AdLog.logException("hideView", e);
		}
		super.handleMessage(msg);
	}

}
