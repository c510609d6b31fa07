package com.mt.airad;

/**
 * Answers the page's callback with each sensor reading.
 */
class SensorResponseHandler implements SensorCallback {
	final JsBridge bridge;
	final String action;
	final String callbackId;

	SensorResponseHandler(JsBridge bridge, String action, String callbackId) {
		this.bridge = bridge;
		this.action = action;
		this.callbackId = callbackId;
	}

	/**
	 * Called for every reading, so one sensor request can answer the same callback many times.
	 */
	public void onSensorResponsed(String sensorInfo) {
		JsBridge.invokeCallback(bridge, action, sensorInfo, callbackId);
	}
}
