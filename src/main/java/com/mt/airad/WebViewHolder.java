package com.mt.airad;

import android.webkit.WebView;

/**
 * An ad with the web view that shows it.
 */
class WebViewHolder {
	protected AdData controller;
	protected WebView webView;

	/**
	 * Sets only the ad, so webView stays null until something assigns it.
	 */
	protected WebViewHolder(AdData controller) {
		this.controller = controller;
	}
}
