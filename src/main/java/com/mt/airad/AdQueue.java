/*
 * One process-wide queue of ads, each wrapped in a WebViewHolder, plus the ad now in use. parseAds
 * and addAds append to the tail, while advance and advanceIfFinished move the head into current.
 * When the queue is empty, current is left as it was, so callers keep getting the last ad.
 */
package com.mt.airad;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class AdQueue {
	private static AdQueue instance = null;

	protected List<WebViewHolder> ads;
	protected WebViewHolder current = null;

	private AdQueue() {
		ads = new ArrayList<WebViewHolder>();
	}

	protected static AdQueue getInstance() {
		if (instance == null) {
			instance = new AdQueue();
		}
		return instance;
	}

	/**
	 * With queue [A, B] and no current, successive calls give A, then B, then B again.
	 */
	protected WebViewHolder advance() {
		if (!(this.ads.isEmpty())) {
			this.current = this.ads.remove(0);
		}
		return current;
	}

	// Moves on only when there is no current ad or the current one has loaded
	protected WebViewHolder advanceIfFinished() {
		if (this.current == null || this.current.controller.loaded) {
			if (!(this.ads.isEmpty())) {
				this.current = this.ads.remove(0);
			}
		}
		return current;
	}

	/**
	 * The slot argument is not read; every slot gets the same current ad.
	 */
	protected WebViewHolder getCurrent(String slot) {
		return this.current;
	}

	protected int size() {
		return this.ads.size();
	}

	protected void addAds(ArrayList<AdData> ads) {
		for (AdData adData : ads) {
			this.ads.add(new WebViewHolder(adData));
		}
	}

	/**
	 * Each object needs ID, BT, BU and AA plus an AU object with ADDR, SUB and BODY; if one is
	 * missing, the getter throws and only that entry is skipped while the loop goes on.
	 */
	protected void parseAds(JSONArray ads, String hostName) {
		for (int i = 0; i < ads.length(); i++) {
			try {
				JSONObject obj = ads.getJSONObject(i);
				AdData adData = new AdData();
				adData.target = obj.getString("ID");
				adData.text = obj.getString("BT");
				adData.linkUrl = obj.getString("BU");
				adData.imageUrl = obj.getString("AA");
				adData.baseUrl = hostName;
				// The parse time in epoch milliseconds.
				adData.startTime = Calendar.getInstance()
						.getTimeInMillis();
				// A random UUID gives every parsed ad a distinct title.
				adData.title = UUID.randomUUID().toString();
				adData.loaded = false;
				adData.shown = false;
				JSONObject js = obj.getJSONObject("AU");
				AdInfo ai = new AdInfo();
				ai.adType = js.getString("ADDR");
				ai.adTitle = js.getString("SUB");
				ai.adUrl = js.getString("BODY");
				adData.config = ai;
				this.ads.add(new WebViewHolder(adData));
			} catch (JSONException e) {
			}
		}
	}
}
