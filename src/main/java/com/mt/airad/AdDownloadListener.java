package com.mt.airad;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

/**
 * Opens a file that an ad page downloads with whatever app views its address.
 */
class AdDownloadListener implements DownloadListener {
	final AdViewBase owner;
	final Context context;

	AdDownloadListener(AdViewBase owner, Context context) {
		this.owner = owner;
		this.context = context;
	}

	public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
			long contentLength) {
		try {
			// Nothing is downloaded here. The address is handed to another app, and the size and
			// type are ignored.
			context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
		} catch (ActivityNotFoundException e) {
			// When no app handles the address, the download is dropped and only logged.
			AdLog.logException("download", e);
		}
	}
}
