package com.mt.airad;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * The Class ProgressWebChromeClient reports the loading progress of the ad to a handler.
 */
class ProgressWebChromeClient extends WebChromeClient {

    /** The handler. */
    Handler handler;

    /**
     * Instantiates a new progress web chrome client.
     *
     * @param handler the handler
     */
    protected ProgressWebChromeClient(Handler handler) {
        // The handler may be null. In that case progress changes are simply not reported.
        this.handler = handler;
    }

	/* (non-Javadoc)
	 * @see android.webkit.WebChromeClient#onCloseWindow(android.webkit.WebView)
	 */
	@Override
	public void onCloseWindow(WebView window) {
		// The unmodified overrides below only defer to WebChromeClient, so the WebView's default
		// window, dialog, icon, title and focus behaviour stays in place.
		super.onCloseWindow(window);
	}

	/* (non-Javadoc)
	 * @see android.webkit.WebChromeClient#onCreateWindow(android.webkit.WebView, boolean, boolean, android.os.Message)
	 */
	@Override
	public boolean onCreateWindow(WebView view, boolean dialog,
			boolean userGesture, Message resultMsg) {
		// The default returns false, so no new window is opened for the page.
		return super.onCreateWindow(view, dialog, userGesture, resultMsg);
	}

	/* (non-Javadoc)
	 * @see android.webkit.WebChromeClient#onJsAlert(android.webkit.WebView, java.lang.String, java.lang.String, android.webkit.JsResult)
	 */
	@Override
	public boolean onJsAlert(WebView view, String url, String message,
			JsResult result) {
		return super.onJsAlert(view, url, message, result);
	}

	/* (non-Javadoc)
	 * @see android.webkit.WebChromeClient#onJsBeforeUnload(android.webkit.WebView, java.lang.String, java.lang.String, android.webkit.JsResult)
	 */
	@Override
	public boolean onJsBeforeUnload(WebView view, String url, String message,
			JsResult result) {
		return super.onJsBeforeUnload(view, url, message, result);
	}

	/* (non-Javadoc)
	 * @see android.webkit.WebChromeClient#onJsConfirm(android.webkit.WebView, java.lang.String, java.lang.String, android.webkit.JsResult)
	 */
	@Override
	public boolean onJsConfirm(WebView view, String url, String message,
			JsResult result) {
		return super.onJsConfirm(view, url, message, result);
	}

	/* (non-Javadoc)
	 * @see android.webkit.WebChromeClient#onJsPrompt(android.webkit.WebView, java.lang.String, java.lang.String, java.lang.String, android.webkit.JsPromptResult)
	 */
	@Override
	public boolean onJsPrompt(WebView view, String url, String message,
			String defaultValue, JsPromptResult result) {
		return super.onJsPrompt(view, url, message, defaultValue, result);
	}

	/* (non-Javadoc)
	 * @see android.webkit.WebChromeClient#onProgressChanged(android.webkit.WebView, int)
	 */
	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		// The base call runs first. Each progress value, from 0 to 100, then becomes msg.what with
		// the page's current URL in msg.obj, one message per callback.
		super.onProgressChanged(view, newProgress);
		
		if (handler != null) {
			Message msg = new Message();
			msg.what = newProgress;
			msg.obj = view.getUrl();
			this.handler.sendMessage(msg);
		}
	}

	/* (non-Javadoc)
	 * @see android.webkit.WebChromeClient#onReceivedIcon(android.webkit.WebView, android.graphics.Bitmap)
	 */
	@Override
	public void onReceivedIcon(WebView view, Bitmap icon) {
		super.onReceivedIcon(view, icon);
	}

	/* (non-Javadoc)
	 * @see android.webkit.WebChromeClient#onReceivedTitle(android.webkit.WebView, java.lang.String)
	 */
	@Override
	public void onReceivedTitle(WebView view, String title) {
		super.onReceivedTitle(view, title);
	}

	/* (non-Javadoc)
	 * @see android.webkit.WebChromeClient#onRequestFocus(android.webkit.WebView)
	 */
	@Override
	public void onRequestFocus(WebView view) {
		super.onRequestFocus(view);
	}
    
}
