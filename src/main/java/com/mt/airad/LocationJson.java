/*
 * Serializes latitude and longitude strings into a JSON object under the keys LA and LO; a failure
 * is logged, and the partly filled object is returned.
 */
package com.mt.airad;

import org.json.JSONException;
import org.json.JSONObject;

class LocationJson implements JsonSource{ 

	protected String latitude;

	protected String longitude;

	@Override
	public String getJSONString() {
		JSONObject jsonObject = new JSONObject();				
		String json = "";
		
		try {
			jsonObject.put("LA", this.latitude);
			jsonObject.put("LO", this.longitude);
		
			
		} catch (JSONException e) {
			AdLog.logException("ll", e);
		}
		
		json = jsonObject.toString();
		
		return json;	
	}

}
