/*
 * Downloads images off the UI thread, then shows a share dialog for the saved file with the given
 * intent.
 */
package com.mt.airad;

import android.content.Intent;
import android.os.AsyncTask;

import java.util.Calendar;

class ShareImageTask extends AsyncTask<String, Integer, String> {
	
	final JsBridge controller;
	private Intent intent;
	
	protected ShareImageTask(final JsBridge controller, final Intent intent) {
		super();
		this.controller = controller;
		this.intent = intent;
	}
	
	@Override
	protected String doInBackground(String... urls) {

		long startTime = Calendar.getInstance().getTimeInMillis();
		// Needs at least one URL; the first is reported to the bridge with code 0 before the
		// download starts.
		JsBridge.sendMessage(controller, 0, urls[0]);
	
		ImageDownloader imageDownloader = new ImageDownloader(JsBridge.getMultiAD(controller));
		return imageDownloader.download(startTime, urls);
	}
    
	@Override
	protected void onPostExecute(String fileName) {
		ImageActionHelper.getInstance().showShareDialog(JsBridge.getContext(controller),
				intent, fileName);
	}
	
}
