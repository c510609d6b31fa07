/*
 * Serialises the device id and coordinates into a JSON object with keys ID, LO and LA.
 */
package com.mt.airad;

import org.json.JSONException;
import org.json.JSONObject;

class ReportPayload implements JsonSource {
	protected String deviceId;
	protected String longitude;
	protected String latitude;

	
	@Override
	public String getJSONString() {
		JSONObject payload = new JSONObject();
		try{
			// A null field is left out of the output, because JSONObject.put with a null value
			// removes the key.
			payload.put("ID", deviceId);
			payload.put("LO", longitude);
			payload.put("LA", latitude);
		}catch (JSONException e) {
			AdLog.logException("sh",e);
		}
		return payload.toString();
	}
}
