package com.mt.airad;

import android.os.Handler;
import android.os.Message;

import java.util.Calendar;

/**
 * Marks when a page of the internal browser starts loading.
 */
class TimerHandler extends Handler {
	final ToolbarAdView owner;

	TimerHandler(ToolbarAdView owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		// Every message resets the start time; its what and obj are never read.
		ToolbarAdView.setLastTime(owner, Calendar.getInstance().getTimeInMillis());
	}
}
