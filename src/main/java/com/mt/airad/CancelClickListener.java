/*
 * Cancel-button handler that hides the loading view and cancels the owning MultiAD's dialog if one
 * is set.
 */
package com.mt.airad;

import android.app.Dialog;
import android.view.View;

class CancelClickListener implements View.OnClickListener {
	final LoadingProgressView loadingView;

	CancelClickListener(LoadingProgressView loadingView) {
		this.loadingView = loadingView;
	}

	@Override
	public void onClick(View v) {
		loadingView.hide();
		// The view's context must be a MultiAD, or this cast throws.
		MultiAD ctx = (MultiAD) loadingView.getContext();
		Dialog dialog = ctx.dialog;
		if (dialog != null) {
			dialog.cancel();
		}
	}
}
