package com.mt.airad;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.net.URLDecoder;

class AdWebViewClient extends WebViewClient {
	final AdBannerView adOwner;
	final WebViewHolder bannerViewHolder;
	final JsBridge jsHandler;

	AdWebViewClient(AdBannerView owner, WebViewHolder holder, JsBridge handler) {
		adOwner = owner;
		bannerViewHolder = holder;
		jsHandler = handler;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		AdLog.logDebug((bannerViewHolder.controller == null ? null : bannerViewHolder.controller.target) + " : bannerView Load finished");
		bannerViewHolder.webView.setVerticalScrollBarEnabled(false);
		AdBannerView.showEntryFor(adOwner, bannerViewHolder);
		super.onPageFinished(view, url);
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		AdLog.logDebug("shouldOverrideUrlLoading: " + url);
		try {
			Intent intent;
			if (url == null) {
				return true;
			}
			if (url.startsWith("http://")) {
				return super.shouldOverrideUrlLoading(view, url);
			}
			intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
			AdBannerView.contextOf(adOwner).startActivity(intent);
			return true;
		} catch (Exception e) {
		}

		// Schemes no activity can open may be bridge calls: js-frame:namespace:callbackId:message
		if (url.startsWith("js-frame")) {
			// Example: js-frame:ui:7:close gives namespace ui, callbackId 7 and message close.
			// Each part is URL-decoded after splitting, so a colon inside a part must be
			// percent-encoded.
			String[] args = url.split(":");
			try {
				for (int i = 0; i < args.length; i++) {
					args[i] = URLDecoder.decode(args[i]);
					AdLog.logDebug("arg" + i + " : " + args[i]);
				}
			} catch (Exception e2) {
			}
			String namespace = args[1];
			String callbackId = args[2];
			String message = args[3];
			// JsBridge.handle takes the message before the callback id, which is the reverse of
			// the URL order.
			jsHandler.handle(namespace, message, callbackId);
			return true;
		}
		// Other schemes that failed to open are still consumed, so the WebView does not try to
		// load them.
		return true;
	}
}
