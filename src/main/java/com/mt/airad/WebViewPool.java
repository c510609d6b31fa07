/*
 * Lazily created singleton that hands out JavaScript-enabled web views that start invisible.
 * obtainWebView builds and queues a new view on each of its first two calls. After that it cycles
 * through those two views by moving the head of the queue to its tail.
 */
package com.mt.airad;

import android.content.Context;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import java.util.LinkedList;
import java.util.Queue;

class WebViewPool {
	
	private Queue<WebView> viewQueue;
	protected static WebViewPool instance = null;
	private WebView currentView;
	
	private WebViewPool(){
	}
	
	protected static WebViewPool getInstance(){
		if(instance==null){
			instance = new WebViewPool();
		}
		return instance;
	}
	
	/**
	 * Configures a view the same way as the pooled ones, but does not add it to the queue.
	 */
	protected WebView createWebView(Context context){
		WebView wv = new WebView(context);
		WebSettings ws = wv.getSettings();
		ws.setSupportZoom(true);
		ws.setJavaScriptEnabled(true);
		ws.setCacheMode(WebSettings.LOAD_DEFAULT);
		ws.setSupportMultipleWindows(false);
		wv.setHorizontalScrollBarEnabled(false);
		wv.setVisibility(View.INVISIBLE);
		return wv;
	}
	
	// keeps up to two web views and hands them out in turn
	protected WebView obtainWebView(Context context){
		int poolSize = 2;
		if(viewQueue==null){
			viewQueue = new LinkedList<WebView>(); 
		}
		if(viewQueue.size()<poolSize){
			WebView wv = new WebView(context);
			WebSettings ws = wv.getSettings();
			ws.setSupportZoom(true);
			ws.setJavaScriptEnabled(true);
			ws.setCacheMode(WebSettings.LOAD_DEFAULT);
			ws.setSupportMultipleWindows(false);
			wv.setHorizontalScrollBarEnabled(false);
			wv.setVisibility(View.INVISIBLE);
			viewQueue.offer(wv);
			currentView = wv;
		}
		else if(viewQueue.size()==poolSize){
			// With views A then B queued, successive calls return A, B, A and so on, and each
			// returned view moves to the tail.
			currentView = viewQueue.poll();
			viewQueue.offer(currentView);
		}
		return currentView;
	}

}
