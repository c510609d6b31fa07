/*
 * Holds app, device, network and screen details as strings and serializes them into one JSON
 * object under short keys. Callers fill the fields directly, then call getJSONString.
 */
package com.mt.airad;

import org.json.JSONException;
import org.json.JSONObject;

class DeviceInfoJson implements JsonSource{

	protected String appId;
	protected String deviceId;	
	protected String packageKey;
	protected String macAddress;
	protected String packageName;
	protected String sdkVersion;
	protected String deviceType;
	protected String resourceVersion;
	protected String carrier;
	protected String screenWidth;
	protected String screenHeight;
	protected String appName;
	protected String appVersion;
	protected String model;
	protected String simSerial;
	protected String operatorName;
	protected String osName;
	protected String osVersion;	
	protected String lineNumber;
	
	
	@Override
	public String getJSONString() {
		JSONObject jObject = new JSONObject();		
		String strJson = "";
		
		// A field left null is omitted from the output, because org.json removes a key whose value
		// is null.
		try {
			jObject.put("AI", this.appId);	
			jObject.put("SID", this.deviceId);
			jObject.put("AS", this.packageKey);
			jObject.put("MA", this.macAddress);
			jObject.put("PAN", this.packageName);
			jObject.put("SV", this.sdkVersion);
			jObject.put("SA", this.deviceType);
			jObject.put("FV", this.resourceVersion);
			jObject.put("CA", this.carrier);
			jObject.put("SW", this.screenWidth);
			jObject.put("SH", this.screenHeight);
			jObject.put("AN", this.appName);
			jObject.put("AV", this.appVersion);
			jObject.put("D", this.model);
			jObject.put("SM", this.simSerial);
			jObject.put("O", this.operatorName);
			jObject.put("SY", this.osName);
			jObject.put("V", this.osVersion);	
			jObject.put("PN", this.lineNumber);	
			
		} catch (JSONException e) {
			AdLog.logException("on", e);
		}
		
		strJson = jObject.toString();
		
		return strJson;
	}
}
