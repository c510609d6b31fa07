/*
 * JavaScript interface that packs page data from the built-in browser into a small JSON object and
 * hands it to AdTracker.recordLoad.
 */
package com.mt.airad;

import android.webkit.JavascriptInterface;

import org.json.JSONException;
import org.json.JSONObject;

class InternalBrowserDataReporter {
	final ToolbarAdView bridge;

	InternalBrowserDataReporter(ToolbarAdView bridge) {
		this.bridge = bridge;
	}

	/**
	 * 内置浏览器所用
	 * 
	 * @param keyword 用户的搜索的关键词
	 * @param referer 点击广告之前的页面url地址
	 * @param title 广告在网页的标题
	 * @param adUrl 点击广告后加载完成的url地址
	 * @param onPageLoadFinishedTime 广告页加载完成的时间
	 */
	@JavascriptInterface
	public void setData(final String keyword, final String referer, final String title, final String adUrl, final String onPageLoadFinishedTime) {
		AdLog.logDebug("referrer:" + referer);
		AdLog.logDebug("keyword:" + keyword);
		AdLog.logDebug("title: " + title);
		AdLog.logDebug("url: " + adUrl);
		AdLog.logDebug("onPageLoadFinishedTime: " + onPageLoadFinishedTime);

		// Short keys: u url, r referer, t title, k keyword, lt load-finished time. org.json's put
		// removes a key whose value is null, so null arguments are simply absent.
		JSONObject internalBrowser = new JSONObject();

		try {
			internalBrowser.put("u", adUrl);
			internalBrowser.put("r", referer);
			internalBrowser.put("t", title);
			internalBrowser.put("k", keyword);
			internalBrowser.put("lt", onPageLoadFinishedTime);
		} catch (JSONException ex) {
			AdLog.logException("internalBrowser", ex);
		}

		// Runs even after a JSON error, recording whatever keys were added before it.
		AdTracker.getInstance().recordLoad(internalBrowser.toString());
	}
}
