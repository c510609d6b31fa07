/*
 * Process-wide mutable ad state kept in static fields; RequestHeader creates and reuses sessionId
 * here, and SdkRunningData reads gmStatus and the two coordinates.
 */
package com.mt.airad;

class AdGlobals {
	protected static String reqSessionId;
	
	protected static String adSlotId;
	protected static String province = "0";
	protected static String errorCount;
	protected static String city = "0";
	protected static String area = "0";
	protected static String resourceVersion;
	
	protected static String sessionId;
	protected static String appKey;
	
	protected static String latitude = "0";
	protected static String longitude = "0";
	
	protected static String gmStatus;

}
