/*
 * Relays progress messages from EclairChromeClient to MultiAD.updateProgress, reading the
 * percentage from what and the URL from obj.
 */
package com.mt.airad;

import android.os.Handler;
import android.os.Message;

class MultiAdHandler extends Handler {

	final MultiAD owner;

	MultiAdHandler(MultiAD owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		int progress = msg.what;
		String url = (String)msg.obj;
		MultiAD.updateProgress(owner, progress, url);
	}

}
