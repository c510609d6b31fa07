package com.mt.airad;

import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowWebView;

/**
 * The host's web view under Robolectric, as on a device: a web page it is asked to load is
 * fetched, and its client hears that the page finished.
 */
@Implements(WebView.class)
public class PageLoadingWebView extends ShadowWebView {
	@RealObject
	private WebView webView;

	@Implementation
	@Override
	protected void loadUrl(String url) {
		super.loadUrl(url);
		// Scripts and other non-http urls are only recorded, never fetched.
		if (!url.startsWith("http")) {
			return;
		}
		Handler main = new Handler(Looper.getMainLooper());
		// The page is fetched off the main thread, and onPageFinished is posted back to the main
		// looper, where the client runs.
		new Thread(() -> {
			try {
				HttpURLConnection page = (HttpURLConnection) new URL(url).openConnection();
				// Only a 200 finishes the page. Any other status or an IOException leaves it
				// unfinished.
				if (page.getResponseCode() == 200) {
					try (InputStream in = page.getInputStream()) {
						in.readAllBytes();
					}
					main.post(() -> getWebViewClient().onPageFinished(webView, url));
				}
			} catch (IOException e) {
				// a page that cannot be fetched never finishes
			}
		}).start();
	}
}
