/*
 * Background task for the JS bridge that downloads an image and then shows a wallpaper dialog for
 * it. doInBackground records the start time, sends message 0 with the first parameter to the
 * bridge and runs the download. onPostExecute passes the returned file path to the dialog on the
 * UI thread.
 */
package com.mt.airad;

import android.os.AsyncTask;

import java.util.Calendar;

class WallpaperImageTask extends AsyncTask<String, Integer, String> {
	final JsBridge owner;

	WallpaperImageTask(JsBridge jsBridge) {
		this.owner = jsBridge;
	}

	protected String doInBackground(String... params) {
		long startTime = Calendar.getInstance().getTimeInMillis();
		// params must hold at least one element, otherwise params[0] throws.
		JsBridge.sendMessage(owner, 0, params[0]);
		ImageDownloader imageDownloader = new ImageDownloader(
				JsBridge.getMultiAD(owner));
		return imageDownloader.download(startTime, params);
	}

	protected void onPostExecute(String filePath) {
		ImageActionHelper handler = ImageActionHelper.getInstance();
		handler.showWallpaperDialog(JsBridge.getContext(owner), filePath);
	}
}
