package com.mt.airad;

import org.json.JSONException;
import org.json.JSONObject;

class DeviceInfoJson implements JsonSource{

	protected String appId;
	protected String sessionId;	
	protected String androidSdk;
	protected String macAddress;
	protected String packageName;
	protected String systemVersion;
	protected String sdkAgent;
	protected String firmwareVersion;
	protected String carrier;
	protected String screenWidth;
	protected String screenHeight;
	protected String appName;
	protected String appVersion;
	protected String deviceId;
	protected String systemModel;
	protected String os;
	protected String systemName;
	protected String sdkVersion;	
	protected String phoneModel;
	
	
	/**
	 * Serializes the device and app fields under short keys. Fields still null are left out of the
	 * output.
	 */
	@Override
	public String getJSONString() {
		JSONObject jObject = new JSONObject();		
		String strJson = "";
		
		// put only throws for a null key or a non-finite number, so with these string values an
		// error is only logged and the partial object is still returned.
		try {
			jObject.put("AI", this.appId);	
			jObject.put("SID", this.sessionId);
			jObject.put("AS", this.androidSdk);
			jObject.put("MA", this.macAddress);
			jObject.put("PAN", this.packageName);
			jObject.put("SV", this.systemVersion);
			jObject.put("SA", this.sdkAgent);
			jObject.put("FV", this.firmwareVersion);
			jObject.put("CA", this.carrier);
			jObject.put("SW", this.screenWidth);
			jObject.put("SH", this.screenHeight);
			jObject.put("AN", this.appName);
			jObject.put("AV", this.appVersion);
			jObject.put("D", this.deviceId);
			jObject.put("SM", this.systemModel);
			jObject.put("O", this.os);
			jObject.put("SY", this.systemName);
			jObject.put("V", this.sdkVersion);	
			jObject.put("PN", this.phoneModel);	
			
		} catch (JSONException e) {
			AdLog.logException("on", e);
		}
		
		strJson = jObject.toString();
		
		return strJson;
	}
}
