package com.mt.airad;

import org.json.JSONObject;

/**
 * A page seen in the internal browser, as InternalBrowserDataReporter records it.
 */
class InternalBrowserData {
	private static final String[] KEYS = {"u", "r", "t", "k", "lt"};

	private JSONObject data = new JSONObject();

	/**
	 * Unparseable JSON is logged and the earlier data stays, so toParamString still works.
	 */
	protected void fromJson(String json) {
		try {
			data = new JSONObject(json);
		} catch (Exception e) {
			AdLog.logException("internalBrowser", e);
		}
	}

	protected String toParamString() {
		String params = "";
		// A key missing from data yields an empty string, which appendParam leaves out.
		for (String key : KEYS) {
			params = UserInfo.appendParam(params, key, data.optString(key));
		}
		return params;
	}
}
