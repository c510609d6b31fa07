package com.mt.airad;

import android.content.Context;

/**
 * The device and app parameters of a start record, joined as key=value pairs separated by the
 * control character 5.
 */
class UserInfo {
	/**
	 * The order of KEYS fixes the order of the pairs; keys with empty values are skipped.
	 */
	private static final String[] KEYS = {"SID", "AS", "MA", "PAN", "SV", "SA", "FV", "CA", "SW", "SH",
			"AN", "AV", "D", "SM", "O", "SN", "V", "PN", "LO", "LA", "P", "C", "A", "AI"};

	private final Context context;

	protected UserInfo(Context context) {
		this.context = context;
	}

	protected void refreshAll() {
		AdLoader.collectDeviceInfo(context);
	}

	protected String buildQueryString() {
		String params = "";
		for (String key : KEYS) {
			params = appendParam(params, key, AdUtils.getParamValue(key));
		}
		return params;
	}

	/**
	 * Leaves out empty values; pairs after the first are preceded by the control character 5.
	 */
	static String appendParam(String params, String key, String value) {
		if (value == null || value.equals("")) {
			return params;
		}
		// For example, ("", "SID", "7") gives "SID=7", and then ("SID=7", "AS", "x") gives
		// "SID=7", char 5, "AS=x".
		return params + (params.equals("") ? "" : String.valueOf((char) 5)) + key + "=" + value;
	}
}
