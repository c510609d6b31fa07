/*
 * A Runnable that records event "104" with the ad URL and link URL it was built with, so the
 * report can be posted and run later.
 */
package com.mt.airad;

class StatReportTask implements Runnable {

	final MultiAD owner;
	final String adUrl;
	final String linkUrl;

	StatReportTask(MultiAD owner, String adUrl, String linkUrl) {
		this.owner = owner;
		this.adUrl = adUrl;
		this.linkUrl = linkUrl;
	}

	public void run() {
		AdTracker.getInstance().recordAdEventUrl("104",
				this.adUrl, "", this.linkUrl);
	}
}
