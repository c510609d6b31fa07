/*
 * A timer task that, on each run, asks the LocationFinder to update the location only when the GPS
 * mode setting is 1; otherwise the run does nothing.
 */
package com.mt.airad;

import java.util.TimerTask;

class RefreshTask extends TimerTask {

	final PeriodicTaskScheduler scheduler;
	final LocationFinder locationFinder;

	RefreshTask(PeriodicTaskScheduler owner, LocationFinder locationFinder) {
		this.scheduler = owner;
		this.locationFinder = locationFinder;
	}

	public void run() {
		if (AdSettings.getGpsMode() == 1) {
			this.locationFinder.updateLocation();
		}
	}
}
