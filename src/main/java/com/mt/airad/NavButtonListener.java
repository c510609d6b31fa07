/*
 * Runs the toolbar action fixed at construction on each click: 1 reloads, 2 goes back, 3 goes
 * forward, and 4 hides the view and pops the page.
 */
package com.mt.airad;

import android.os.Handler;
import android.view.View;

class NavButtonListener implements View.OnClickListener {

	final ToolbarAdView view;
	int action;

	protected NavButtonListener(ToolbarAdView view, int action) {
		this.view = view;
		this.action = action;
	}

	public void onClick(View v) {
		// Without a web view a click does nothing, and codes other than 1 to 4 are ignored.
		if (this.view.webView != null) {
			switch (this.action) {
			case 1:
				this.view.webView.reload();
				break;
			case 2:
				this.view.webView.goBack();
				break;
			case 3:
				this.view.webView.goForward();
				break;
			case 4:
				this.view.hide((Handler) null);
				((MultiAD) this.view.getContext()).popPage();
				break;
			}
		}
	}
}
