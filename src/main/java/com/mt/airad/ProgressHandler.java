package com.mt.airad;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class ProgressHandler extends Handler {

	final AdBannerView2 owner;

	ProgressHandler(AdBannerView2 adBannerView2) {
		owner = adBannerView2;
	}

	@Override
	public void handleMessage(Message msg) {
		int progress = msg.what;
		if(AdBannerView2.getProgressBar(owner)!=null){
			AdBannerView2.getProgressBar(owner).setProgress(progress);
			if(progress==100){
				AdBannerView2.getShowHandler(owner).sendEmptyMessageDelayed(0, 500);
			}
			else {
				AdBannerView2.getProgressBar(owner).setVisibility(View.VISIBLE);
			}
		}
	}

}
