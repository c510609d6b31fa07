package com.mt.airad;

import org.json.JSONException;
import org.json.JSONObject;

class LocationInfo implements JsonSource {

    protected String deviceId;
    protected String latitude;
    protected String longitude;

    @Override
    public String getJSONString() {
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("ID", deviceId);
            jsonObj.put("LO", longitude);
            jsonObj.put("LA", latitude);
        } catch (JSONException e) {
            AdLog.logException("im", e);
        }
        return jsonObj.toString();
    }

}
