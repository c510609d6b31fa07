package com.mt.airad;

import android.os.Handler;
import android.os.Message;

class HideViewHandler3 extends Handler {

	final AdBannerView owner;

	HideViewHandler3(AdBannerView owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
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
