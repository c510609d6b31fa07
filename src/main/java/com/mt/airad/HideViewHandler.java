package com.mt.airad;

import android.os.Handler;
import android.os.Message;

class HideViewHandler extends Handler {
	final AdBannerView2 owner;

	HideViewHandler(AdBannerView2 owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		if (AdBannerView2.getProgressBar(owner) != null) {
			AdBannerView2.getProgressBar(owner).setVisibility(android.view.View.GONE);
			AdBannerView2.setProgressBar(owner, null);
		}
	}
}
