/*
 * Takes a WebViewHolder from the message and gives it a web view from the shared pool. It then
 * binds the holder and loads its ad page, or, when the holder has no controller, shows its entry
 * directly.
 */
package com.mt.airad;

import android.os.Handler;
import android.os.Message;

class UrlLoadHandler extends Handler {

	final AdBannerView owner;

	UrlLoadHandler(AdBannerView owner) {
		this.owner = owner;
	}

	public void handleMessage(Message msg) {
		// msg.obj must be a WebViewHolder, or this cast throws.
		WebViewHolder adHolder = (WebViewHolder) msg.obj;
		adHolder.webView = WebViewPool.getInstance().createWebView(
				AdBannerView.contextOf(this.owner));
		if (adHolder.controller != null) {
			AdBannerView.bindEntryFor(this.owner, adHolder);
			// The address is baseUrl and linkUrl joined with nothing between them, so base "b/"
			// and link "ad" load "b/ad".
			adHolder.webView.loadUrl(adHolder.controller.baseUrl
					+ adHolder.controller.linkUrl);
		} else {
			AdBannerView.showEntryFor(this.owner, adHolder);
		}
		super.handleMessage(msg);
	}
}
