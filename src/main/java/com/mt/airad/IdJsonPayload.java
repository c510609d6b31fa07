/*
 * Serializes the id field as a one-key JSON object, for example {"ID":"42"}; a null id leaves the
 * key out.
 */
package com.mt.airad;

import org.json.JSONException;
import org.json.JSONObject;

class IdJsonPayload implements JsonSource{

	protected String id;
	
	@Override
	public String getJSONString() {
		JSONObject jsobj = new JSONObject();
		try {
			jsobj.put("ID", id);
		} catch (JSONException e) {
			AdLog.logException("fi", e);
		}
		return jsobj.toString();
	}
	
}
