/*
 * Builds the query string for a heartbeat request from the session id, which must be set with
 * setSessionId before buildQueryString is called.
 */
package com.mt.airad;

class HeartBeatData {
	private String sessionId;
	
	protected HeartBeatData(){}
	
	/**
	 * Skips null or empty values. The first pair is written bare and later ones get a
	 * one-character separator in front. For example, session "abc" yields "se=abc", and no session
	 * yields "".
	 */
	private  String appendParam(String inputStr, String key, String val) {
		
		if(val==null||val.equals("")){
			// ignore the empty param
			return inputStr;
		}

		if ((inputStr.equals("")))
			inputStr += key + "=" + val;
		else {
			char mark = 5;
			String markStr = new String(new char[] { mark });
			inputStr += markStr + key + "=" + val;
		}

		return inputStr;
	}

	protected String buildQueryString(){
		String paramsString = "";
		paramsString = appendParam(paramsString, "se", sessionId);
		return paramsString;
	}
	
	protected void setSessionId(String sessionId){
		this.sessionId = sessionId;
	}
}
