/*
 * Handler that, on any message, hides the owner's progress bar and clears the reference, so later
 * messages do nothing.
 */
package com.mt.airad;

import android.os.Handler;
import android.os.Message;

class HideViewHandler extends Handler {
	final AdPageView owner;

	HideViewHandler(AdPageView owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		if (AdPageView.getProgressBar(owner) != null) {
			AdPageView.getProgressBar(owner).setVisibility(android.view.View.GONE);
			AdPageView.setProgressBar(owner, null);
		}
	}
}
