/*
 * Marks every touch as handled by returning true, so the view's own touch handling never runs.
 */
package com.mt.airad;

import android.view.MotionEvent;
import android.view.View;

class TouchConsumer implements View.OnTouchListener {

	final LoadingProgressView owner;

	TouchConsumer(LoadingProgressView owner) {
		this.owner = owner;
	}

	public boolean onTouch(View v, MotionEvent evt) {
		return true;
	}
}
