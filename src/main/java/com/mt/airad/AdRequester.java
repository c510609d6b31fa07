/*
 * Fetches the ad list from the server and hands it to a registered listener. requestAds builds a
 * location JSON body and sends it through the shared session client on the calling thread. It lets
 * the response parser pick out fields for event code 1004, then maps the returned CF status to a
 * listener code. On CF "1", the IDL array is turned into AdData items. setCallback has to come
 * before requestAds, because every outcome is dropped when no listener is set.
 */
package com.mt.airad;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class AdRequester {
	private HttpSessionClient networkClient = HttpSessionClient.getInstance();
	private AdResponseListener callback;
	protected static AdRequester instance = null; 
	
	private AdRequester(){}
	
	protected static AdRequester getInstance(){
		if(instance == null){
			instance = new AdRequester();
		}
		return instance;
	}

	protected void setCallback(AdResponseListener callback){
		this.callback = callback;
	}
	
	protected void requestAds(){
		String jsonString = new RequestFactory().createLocationInfoJson().getJSONString();

		RequestConfig config = new RequestConfig();
		// Event code 1004 selects both the request URL and the event name passed to the client.
		config.url = AdUtils.getEncodedString(1004);
		config.body = jsonString;
		config.newClient = false;
		config.name=AdUtils.getEventName(1004);
		config.timeout=AdConstants.CONNECT_TIMEOUT;

		// 发送网络请求
		JSONObject response = networkClient.send(config);
		HashMap<String, Object> parsedResponse = ResponseParser.getInstance().parseFields(1004, response);
		handleResponse(parsedResponse);
	}
	
	/**
	 * CF null gives 2008, "2" gives 2003, "3" gives 2002 and "4" gives 2007. "1" gives 2001
	 * together with the ad list. Any other CF value produces no callback at all.
	 */
	private void handleResponse(HashMap<String, Object> parsedResponse){
		String CF=(String)parsedResponse.get("CF");
		if(CF==null){
			if(callback!=null){
				AdLog.logDebug("CF==null");
				callback.adResponsedCallback(2008,null);
			}
		}

		else if(CF.equals("2"))
		{
			AdLog.logInfo("您的Session已经失效，即将重新上线");
			if(callback!=null){
				callback.adResponsedCallback(2003,null);
			}
		}
		else if(CF.equals("3"))
		{
			AdLog.logInfo("您的APPID设置错误");
			if(callback!=null){
				callback.adResponsedCallback(2002,null);
			}
		}
		else if(CF.equals("4"))
		{
			AdLog.logInfo("您的参数可能设置有问题");
			if(callback!=null){
				callback.adResponsedCallback(2007,null);
			}
		}
		else if(CF.equals("1"))
		{
			if(callback!=null){
				JSONArray jsonArray = (JSONArray)parsedResponse.get("IDL");
				ArrayList<AdData> adConfig = new ArrayList<AdData>();
				// Without an IDL array, success still reports an empty list rather than null.
				if(jsonArray!=null){
					adConfig = parseAds(jsonArray, (String)parsedResponse.get("HN"));
				}
				callback.adResponsedCallback(2001, adConfig);

			}
		}
	
	}

	// 解析失败的条目会被跳过
	protected ArrayList<AdData> parseAds(JSONArray jsonArray,String hostName){
		ArrayList<AdData> adList = new ArrayList<AdData>();

		
		for (int i = 0; i < jsonArray.length(); i++) {  
            JSONObject jsonObject;
			try {
				jsonObject = jsonArray.getJSONObject(i);
				AdData adConfig = new AdData();
				adConfig.target =jsonObject.getString("ID");
				adConfig.text=jsonObject.getString("BT");
				adConfig.linkUrl=jsonObject.getString("BU");
				adConfig.imageUrl=jsonObject.getString("AA");
				// All items from one response share the same host name. startTime is taken per
				// item, and title is a fresh random UUID, so two identical entries still get
				// different titles.
				adConfig.baseUrl = hostName;
				adConfig.startTime = Calendar.getInstance().getTimeInMillis();
				adConfig.title = UUID.randomUUID().toString();
				adConfig.loaded = false;
				adConfig.shown = false;
				
				// A missing AU object, or a missing key in it, throws before adList.add. The item
				// is then dropped even though its earlier fields were already read.
				JSONObject auJsonObj = jsonObject.getJSONObject("AU");
				
				AdInfo auConfig = new AdInfo();
				auConfig.adType = auJsonObj.getString("ADDR");
				auConfig.adTitle = auJsonObj.getString("SUB");
				auConfig.adUrl = auJsonObj.getString("BODY");
				
				adConfig.config = auConfig;
				
				adList.add(adConfig);
			
			} catch (JSONException e) { 

			} 

		}
		return adList;
		
	}

}
