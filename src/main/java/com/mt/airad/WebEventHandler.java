package com.mt.airad;

import android.os.Handler;
import android.os.Message;

import java.util.Calendar;

class WebEventHandler extends Handler {
	
	final ToolbarAdView owner;
	
	WebEventHandler(ToolbarAdView owner){
		this.owner = owner;
	}
	
	private void reportPageData(String url){
		// The last time is reset to 0 afterwards, so a second report without a new start time
		// measures from the epoch.
		long elapsed = Calendar.getInstance().getTimeInMillis() - ToolbarAdView.getLastTime(owner);
		ToolbarAdView.setLastTime(owner, 0);
		// escape the url so it cannot break out of the JavaScript string literal, and its percent
		// signs, since the platform percent-decodes a javascript: address before running it
		String safeUrl = url == null ? null : url.replace("%", "%25").replace("\\", "\\\\").replace("'", "\\'");
		StringBuffer sb = new StringBuffer();
		sb.append("javascript:window.js.setData(");
		sb.append("document.getElementsByName('keywords')[0]==null?'':document.getElementsByName('keywords')[0].content,");
		sb.append("document.referrer,");
		sb.append("document.title,");
		// A null url is sent as the text 'null'.
		sb.append("'"+safeUrl+"',");
		sb.append("'"+String.valueOf(elapsed)+"'");
		sb.append(");");
		owner.webView.loadUrl(sb.toString());
	}

	@Override
	public void handleMessage(Message msg) {
		// obj must be a String url or null; buttons are refreshed before the page data is sent.
		ToolbarAdView.refreshNavButtons(owner);
		reportPageData((String)msg.obj);
	}
	
}
