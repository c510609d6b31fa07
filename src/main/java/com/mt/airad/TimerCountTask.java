/*
 * Timer task that calls AdRequestManager.nextTimerCount for its controller each time it runs, on
 * the Timer's thread.
 */
package com.mt.airad;

import java.util.TimerTask;

class TimerCountTask extends TimerTask {
	
	final AdRequestManager controller;
	
	TimerCountTask(AdRequestManager controller){
		super();
		this.controller = controller;
	}

	@Override
	public void run() {
		AdRequestManager.nextTimerCount(controller);
	}

}
