package com.mt.airad;

import android.content.Intent;
import android.os.AsyncTask;

import java.util.Calendar;

class AdRequestTask2 extends AsyncTask<String, Integer, String> {
	final Intent intent;
	final JsBridge controller;
	
	AdRequestTask2(final JsBridge controller, final Intent intent) {
		this.intent = intent;
		this.controller = controller;
	}
	
	@Override  
    protected String doInBackground(String... params) {  
		long downloadId = Calendar.getInstance().getTimeInMillis();
		JsBridge.sendMessage(controller, 0, params[0]);
		
		return new ImageDownloader(JsBridge.getMultiAD(controller)).download(downloadId, params);
	}
	
	@Override
	protected void onPostExecute(String result) {
		ImageActionHelper.getInstance().showShareDialog(JsBridge.getContext(controller), this.intent, result);
	}
}
