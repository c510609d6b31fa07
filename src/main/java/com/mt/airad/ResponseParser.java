/*
 * Turns a decoded server reply into a map of named fields, and the step code picks which field set
 * is read.
 */
package com.mt.airad;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

class ResponseParser {
	protected static ResponseParser instance = null;
	/**
	 * Read for step 1001, all as strings.
	 */
	private String[] fullFields     = {"STEP", "CF", "MSG", "FV", "HN", "RL", "NU"};
	/**
	 * Read for step 1004; IDL is kept as a JSONArray.
	 */
	private String[] listFields     = {"STEP", "HN", "IDL", "CF", "MSG"};
	private String[] basicFields    = {"STEP", "CF", "MSG"};
	
	private ResponseParser() {
		
	}
	
	protected static ResponseParser getInstance() {
		if (null == instance) {
			instance = new ResponseParser();
		}
		
		return instance;
	}
		
	/**
	 * Steps other than 1001 and 1004 read the basic three fields. A missing field throws
	 * JSONException, which empties the map, so callers get every field or none; a null json also
	 * gives an empty map.
	 */
	protected HashMap<String, Object> parseFields (int step, JSONObject json) {
		HashMap<String, Object> dataFields = new HashMap<String, Object>();
		
		if (json != null) {
			try {
				switch (step) {
					case 1004: 
						if (json != null) {
							for (String field : this.listFields) {
								if (field.equals("IDL")) {
									dataFields.put(field, json.getJSONArray(field));
								} else {
									dataFields.put(field, json.getString(field));
								}
							}
						}
						break;
						
					case 1001:
						if (json != null) {
							for (String field : this.fullFields) {
								dataFields.put(field, json.getString(field));
							}
						}
						break;
	
					default:
						if (json != null) {
							for (String field : this.basicFields) {
								dataFields.put(field, json.getString(field));
							}
						}
						break;
				}
			} catch (JSONException e) {
				dataFields.clear();
			}
		}
		
		return dataFields;
	}
	
	protected JSONObject buildJson (int step, HashMap<String, Object> dataFields) {
		return new JSONObject();
	}
}
