package com.mt.airad;

import java.util.TimerTask;

class AdTimerTask extends TimerTask {
	final AirAD owner;

	AdTimerTask(AirAD airAD) {
		owner = airAD;
	}

	public void run() {
		// Runs on the Timer's thread, not the UI thread.
		AirAD.triggerRequest(owner);
	}
}
