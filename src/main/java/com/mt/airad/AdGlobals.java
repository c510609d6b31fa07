package com.mt.airad;

class AdGlobals {
	protected static String appId;
	
	protected static String adSlotId;
	protected static String loadCount = "0";
	protected static String errorCount;
	protected static String impressionCount = "0";
	protected static String clickCount = "0";
	protected static String pageCount;
	
	protected static String sessionId;
	protected static String sessionToken;
	
	protected static String latitude = "0";
	protected static String longitude = "0";
	
	protected static String gmStatus;

}
