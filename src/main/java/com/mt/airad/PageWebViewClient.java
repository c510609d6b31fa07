package com.mt.airad;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.net.URLDecoder;

/**
 * The page client of AdViewBase: a page start goes to the first of the extra handlers, a
 * finished page to the client handler with its address, and js-frame calls to the view's
 * JsBridge.
 */
class PageWebViewClient extends WebViewClient {
	final AdViewBase owner;
	final Handler clientHandler;
	final Handler[] handlers;

	PageWebViewClient(AdViewBase owner, Handler clientHandler, Handler... handlers) {
		this.owner = owner;
		this.clientHandler = clientHandler;
		this.handlers = handlers;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		// Only the first extra handler hears page starts; with none given, starts go unreported.
		if (handlers.length > 0) {
			handlers[0].sendEmptyMessage(0);
		}
		super.onPageStarted(view, url, favicon);
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		if (clientHandler != null) {
			clientHandler.sendMessage(Message.obtain(clientHandler, 0, url));
		}
		super.onPageFinished(view, url);
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		if (url == null || !url.startsWith("js-frame")) {
			return false;
		}
		// The URL needs at least four colon-separated parts; the third and fourth are passed to
		// handle in swapped order.
		String[] args = url.split(":");
		for (int i = 0; i < args.length; i++) {
			// Each part is decoded after the split, so encoded colons inside a part do not split
			// it.
			args[i] = URLDecoder.decode(args[i]);
		}
		AdViewBase.getLoadTracker(owner).handle(args[1], args[3], args[2]);
		// Returning true stops the WebView from loading the js-frame URL itself.
		return true;
	}
}
