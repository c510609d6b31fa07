package com.mt.airad;

import java.util.TimerTask;

class RefreshTimerTask extends TimerTask {
	
	final AdRequestManager controller;
	
	RefreshTimerTask(AdRequestManager controller){
		super();
		this.controller = controller;
	}

	@Override
	public void run() {
		AdRequestManager.nextTimerCount(controller);
	}

}
