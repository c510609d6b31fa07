/*
 * Builds one encrypted report record as a query string of the form
 * s=..&m=..&r=..&act=..&h=..&b=... The header h always comes from a RequestHeader query, and the
 * body b depends on the action id. Both pass through DesCipher.encryptToBase64. appendParam skips
 * empty values, so an action without a body leaves b out entirely.
 */
package com.mt.airad;

import android.content.Context;

import java.util.Random;

class AdReportBuilder {
	/**
	 * Actions "4" and "5" read actionParams[0], so they need at least one parameter. An unlisted
	 * action id gets a body only when a parameter is given, and then uses platform "3"; otherwise
	 * its record has no b.
	 */
	protected String buildRecord(Context context, String actinId, String... actionParams) {
		String header = "";
		String body = "";
		String platform = "1";

		RequestHeader headerData = new RequestHeader(context);
		// Action "5" is sent with the header extras of action "2". At the end it also gets act "2"
		// and platform "2".
		if (actinId.equals("5")) {
			headerData.setExtras("2", "2");
		} else {
			headerData.setExtras(actinId, "1");
		}
		AdLog.logDebug("Header: " + headerData.buildQuery().replace("&", "\n"));
		header = DesCipher.encryptToBase64(headerData.buildQuery());

		if (actinId.equals("1")) {
			UserInfo user = new UserInfo(context);
			user.refreshAll();
			AdLog.logDebug("Start: " + user.buildQueryString().replace("&", "\n"));
			body = DesCipher.encryptToBase64(user.buildQueryString());
			AdLog.logDebug("x: " + DesCipher.decryptFromBase64(body));
			platform = "1";
		} else if (actinId.equals("2")) {
			SdkRunningData sdkData = new SdkRunningData(context);
			sdkData.collect();
			AdLog.logDebug("SdkRunningData: " + sdkData.buildQuery().replace("&", "\n"));
			body = DesCipher.encryptToBase64(sdkData.buildQuery());
			platform = "1";
		} else if (actinId.equals("3")) {
			platform = "1";
		} else if (actinId.equals("4")) {
			HeartBeatData heartBeat = new HeartBeatData();
			heartBeat.setSessionId(actionParams[0]);
			body = DesCipher.encryptToBase64(heartBeat.buildQueryString());
			platform = "1";
		} else if (actinId.equals("5")) {
			InternalBrowserData internalBrowser = new InternalBrowserData();
			internalBrowser.fromJson(actionParams[0]);
			body = DesCipher.encryptToBase64(internalBrowser.toParamString());
			AdLog.logDebug("InternalBrowser: " + internalBrowser.toParamString().replace("&", "\n"));
			platform = "1";
		} else if (actionParams.length > 0) {
			// The header is rebuilt with the extra "3", replacing the one encrypted above. The raw
			// first parameter becomes the body.
			headerData.setExtras(actinId, "3");
			AdLog.logDebug("Header: " + headerData.buildQuery().replace("&", "\n"));
			header = DesCipher.encryptToBase64(headerData.buildQuery());
			body = DesCipher.encryptToBase64(actionParams[0]);
			AdLog.logDebug("AD ACTION: " + actionParams[0].replace("&", "\n"));
			platform = "3";
		}

		// Random value in 0..99999, sent as r. Example: action "3" yields
		// s=1&m=1&r=4821&act=3&h=<header>, with no b.
		String random = String.valueOf((new Random()).nextInt(100000));
		String mediaId = "1";

		String eventId = actinId;
		if (actinId.equals("5")) {
			platform = "2";
			eventId = "2";
		}

		String record = "";
		record = appendParam(record, "s", platform);
		record = appendParam(record, "m", mediaId);
		record = appendParam(record, "r", random);
		record = appendParam(record, "act", eventId);
		record = appendParam(record, "h", header);
		record = appendParam(record, "b", body);
		AdLog.logDebug("record length: " + record.length());
		return record;
	}

	private String appendParam(String record, String name, String value) {
		if (value == null || value.equals("")) {
			return record;
		}
		if (record.equals("")) {
			record = record + name + "=" + value;
		} else {
			record = record + "&" + name + "=" + value;
		}
		return record;
	}

}
