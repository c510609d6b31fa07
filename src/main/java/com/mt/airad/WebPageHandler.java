/*
 * Handler that takes a URL string from msg.obj, stores it as the owner's page URL, and then adds a
 * web page for it.
 */
package com.mt.airad;

import android.os.Handler;
import android.os.Message;

class WebPageHandler extends Handler {
	final MultiAD owner;

	WebPageHandler(MultiAD owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		String contentUrl = (String) msg.obj;
		MultiAD.setPageUrl(owner, contentUrl);
		MultiAD.addWebPage(owner, contentUrl);
	}
}
