/*
 * Handler that, for any message it receives, hides the owning view's progress bar if present and
 * then its toolbar.
 */
package com.mt.airad;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class ToolbarHideHandler extends Handler{
	final ToolbarAdView owner;
	
	ToolbarHideHandler(ToolbarAdView view){
		owner = view;
	}


	@Override
	public void handleMessage(final Message msg) {
		
			if (ToolbarAdView.getProgressBar(owner) != null){
				ToolbarAdView.getProgressBar(owner).setVisibility(View.GONE);
			}
			// Unlike the progress bar, the toolbar is not null-checked, so it must exist when a
			// message arrives.
			ToolbarAdView.getToolbar(owner).setVisibility(View.GONE);
	}
}
