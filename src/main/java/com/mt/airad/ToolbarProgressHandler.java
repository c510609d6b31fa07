/*
 * Applies page-load progress messages to a ToolbarAdView. The message's what carries the
 * percentage and its obj carries the page URL, which also becomes the title text and pageUrl.
 */
package com.mt.airad;

import android.os.Handler;
import android.os.Message;
import android.widget.ProgressBar;

class ToolbarProgressHandler extends Handler {

	final ToolbarAdView toolbarAdView;
	
	/**
	 * Constructor
	 */
	ToolbarProgressHandler(final ToolbarAdView toolbarAdView) {
		super();
		this.toolbarAdView = toolbarAdView;
	}
	
	@Override
	public void handleMessage(Message msg) {

		int progress = msg.what;
		String url = (String) msg.obj;

		// Messages that arrive when the view has no progress bar are dropped.
		if (ToolbarAdView.getProgressBar(toolbarAdView) == null) {
			return;
		}

		// Update the progress bar
		ToolbarAdView.getProgressBar(toolbarAdView).setProgress(progress);
		AdLog.logDebug(progress + "");

		if (toolbarAdView.titleView != null
				&& !toolbarAdView.titleView.equals(AdConstants.EMPTY_STRING)) {
			toolbarAdView.pageUrl = url;
			toolbarAdView.titleView.setText(url);
		}

		// Update the visibility of the progress bar
		if (progress == 100) {
			// At 100 the hide handler is sent a message after 500 ms. A value of 0 leaves
			// visibility unchanged, and any other value shows the bar.
			ToolbarAdView.getHideHandler(toolbarAdView).sendEmptyMessageDelayed(0, 500);
		} else if (progress != 0) {
			ToolbarAdView.getProgressBar(toolbarAdView).setVisibility(ProgressBar.VISIBLE);
		}
	}
}
