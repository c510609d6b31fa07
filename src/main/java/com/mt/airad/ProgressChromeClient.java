/*
 * A WebChromeClient that reports page-load progress to a Handler and refuses every geolocation
 * request; all other callbacks keep the platform's default behavior. The Handler is given at
 * construction and receives one Message per progress update, with the percentage in what and the
 * page URL in obj.
 */
package com.mt.airad;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebStorage;
import android.webkit.WebView;

class ProgressChromeClient extends WebChromeClient {
	/**
	 * May be null, in which case progress updates are not forwarded anywhere.
	 */
	Handler progressHandler;

	protected ProgressChromeClient(Handler handler) {
		progressHandler = handler;
	}

	/**
	 * Every override from here to the end, except the geolocation prompt and the progress
	 * callback, only delegates to WebChromeClient, so behavior in those cases is the platform
	 * default.
	 */
	@Override
	public Bitmap getDefaultVideoPoster() {
		return super.getDefaultVideoPoster();
	}

	
	@Override
	public View getVideoLoadingProgressView() {
		return super.getVideoLoadingProgressView();
	}

	
	@Override
	public void getVisitedHistory(ValueCallback<String[]> callback) {
		super.getVisitedHistory(callback);
	}

	
	@Override
	public void onCloseWindow(WebView window) {
		super.onCloseWindow(window);
	}

	
	@Override
	public void onConsoleMessage(String message, int lineNumber,
			String sourceID) {
		super.onConsoleMessage(message, lineNumber, sourceID);
	}

	
	@Override
	public boolean onCreateWindow(WebView view, boolean dialog,
			boolean userGesture, Message resultMsg) {
		return super.onCreateWindow(view, dialog, userGesture, resultMsg);
	}

	
	@Override
	public void onExceededDatabaseQuota(String url, String databaseIdentifier,
			long currentQuota, long estimatedSize, long totalUsedQuota,
			WebStorage.QuotaUpdater quotaUpdater) {
		super.onExceededDatabaseQuota(url, databaseIdentifier, currentQuota,
				estimatedSize, totalUsedQuota, quotaUpdater);
	}

	
	@Override
	public void onGeolocationPermissionsHidePrompt() {
		super.onGeolocationPermissionsHidePrompt();
	}

	
	@Override
	public void onGeolocationPermissionsShowPrompt(String origin,
			GeolocationPermissions.Callback callback) {
		super.onGeolocationPermissionsShowPrompt(origin, callback);
		// Answering with allow false and retain false denies location to every origin, and because
		// the choice isn't kept, the same origin will prompt and be denied again next time.
		callback.invoke(origin, false, false);
	}

	
	@Override
	public void onHideCustomView() {
		super.onHideCustomView();
	}

	
	@Override
	public boolean onJsAlert(WebView view, String url, String message,
			JsResult result) {
		return super.onJsAlert(view, url, message, result);
	}

	
	@Override
	public boolean onJsBeforeUnload(WebView view, String url, String message,
			JsResult result) {
		return super.onJsBeforeUnload(view, url, message, result);
	}

	
	@Override
	public boolean onJsConfirm(WebView view, String url, String message,
			JsResult result) {
		return super.onJsConfirm(view, url, message, result);
	}

	
	@Override
	public boolean onJsPrompt(WebView view, String url, String message,
			String defaultValue, JsPromptResult result) {
		return super.onJsPrompt(view, url, message, defaultValue, result);
	}

	
	@Override
	public boolean onJsTimeout() {
		return super.onJsTimeout();
	}


	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		super.onProgressChanged(view, newProgress);		
		
		// A new Message is built for each progress step, so a load that reports 10, 50 and 100
		// sends three messages with what set to those values, each carrying the WebView's URL at
		// that moment.
		if (progressHandler != null) {
			Message m = new Message();
			m.what = newProgress;
			m.obj = view.getUrl();
			progressHandler.sendMessage(m);
		}
	}

	
	@Override
	public void onReachedMaxAppCacheSize(long spaceNeeded, long totalUsedQuota,
			WebStorage.QuotaUpdater quotaUpdater) {
		super.onReachedMaxAppCacheSize(spaceNeeded, totalUsedQuota,
				quotaUpdater);
	}


	@Override
	public void onReceivedIcon(WebView view, Bitmap icon) {
		super.onReceivedIcon(view, icon);
	}

	
	@Override
	public void onReceivedTitle(WebView view, String title) {
		super.onReceivedTitle(view, title);
	}

	
	@Override
	public void onReceivedTouchIconUrl(WebView view, String url,
			boolean precomposed) {
		super.onReceivedTouchIconUrl(view, url, precomposed);
	}

	
	@Override
	public void onRequestFocus(WebView view) {
		super.onRequestFocus(view);
	}

	
	@Override
	public void onShowCustomView(View view, CustomViewCallback callback) {
		super.onShowCustomView(view, callback);
	}
}
