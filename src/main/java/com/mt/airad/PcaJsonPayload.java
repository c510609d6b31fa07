package com.mt.airad;

import org.json.JSONException;
import org.json.JSONObject;

class PcaJsonPayload implements JsonSource {
	protected String pageId;
	protected String channelId;
	protected String adId;

	@Override
	public String getJSONString() {
		JSONObject json = new JSONObject();

		try {
			json.put("P", this.pageId);
			json.put("C", this.channelId);
			json.put("A", this.adId);
		} catch (JSONException ex) {
			AdLog.logException("pca", ex);
		}
		return json.toString();
	}
}
