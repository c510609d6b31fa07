/*
 * Serializes the province, city and area fields into a JSON object under keys P, C and A;
 * org.json's put leaves out any field that is null.
 */
package com.mt.airad;

import org.json.JSONException;
import org.json.JSONObject;

class PcaJsonPayload implements JsonSource {
	protected String province;
	protected String city;
	protected String area;

	@Override
	public String getJSONString() {
		JSONObject json = new JSONObject();

		try {
			json.put("P", this.province);
			json.put("C", this.city);
			json.put("A", this.area);
		} catch (JSONException ex) {
			AdLog.logException("pca", ex);
		}
		return json.toString();
	}
}
