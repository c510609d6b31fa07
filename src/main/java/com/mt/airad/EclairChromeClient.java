/*
 * WebChromeClient that reports page-loading progress to a supplied Handler and otherwise keeps the
 * platform's default behaviour. Each progress update becomes a Message whose what is the
 * percentage (0 to 100) and whose obj is the view's current URL; handlers such as ProgressHandler
 * and MultiAdHandler read those fields back. Geolocation requests are answered with a denial that
 * is not remembered, so the same origin can be asked again later.
 */
package com.mt.airad;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.webkit.GeolocationPermissions;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebStorage;
import android.webkit.WebView;

class EclairChromeClient extends WebChromeClient {

	/**
	 * May be null, in which case progress updates are not sent anywhere.
	 */
	Handler handler = null;
	
	protected EclairChromeClient(Handler handler) {
		super();
		this.handler = handler;
	}
	
	@Override
	public void onCloseWindow(WebView window) {
		super.onCloseWindow(window);
	}

	@Override
	public boolean onCreateWindow(WebView view, boolean isDialog,
			boolean isUserGesture, Message resultMsg) {
		return super.onCreateWindow(view, isDialog, isUserGesture, resultMsg);
	}

	@Override
	public void onExceededDatabaseQuota(String url, String databaseIdentifier,
			long quota, long estimatedDatabaseSize, long totalQuota,
			WebStorage.QuotaUpdater quotaUpdater) {
		super.onExceededDatabaseQuota(url, databaseIdentifier, quota,
				estimatedDatabaseSize, totalQuota, quotaUpdater);
	}

	@Override
	public void onGeolocationPermissionsHidePrompt() {
		super.onGeolocationPermissionsHidePrompt();
	}

	@Override
	public void onGeolocationPermissionsShowPrompt(String origin,
			GeolocationPermissions.Callback callback) {
		super.onGeolocationPermissionsShowPrompt(origin, callback);
		// Denies location access to this origin, and with retain set to false the platform does
		// not store the choice.
		callback.invoke(origin, false, false);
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
	public void onProgressChanged(WebView view, int newProgress) {
		super.onProgressChanged(view, newProgress);
		if(handler!=null){
			// A new Message is built for each update so that every progress step reaches the
			// handler as a separate item.
			Message msg = new Message();
			// Reusing what for the percentage means a receiver can test for completion with what
			// == 100, as ProgressHandler does.
			msg.what = newProgress;
			msg.obj = view.getUrl();
			handler.sendMessage(msg);
		}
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
	public void onRequestFocus(WebView view) {
		super.onRequestFocus(view);
	}

}
