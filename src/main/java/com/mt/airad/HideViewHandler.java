package com.mt.airad;

import android.os.Handler;
import android.os.Message;

class HideViewHandler extends Handler {
	final ProgressHost owner;

	HideViewHandler(ProgressHost owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		if (ProgressHost.getProgressBar(owner) != null) {
			ProgressHost.getProgressBar(owner).setVisibility(android.view.View.GONE);
			ProgressHost.setProgressBar(owner, null);
		}
	}
}
