/*
 * Sends an event report and passes the server's status to a listener. sendImpression builds a JSON
 * body chosen by event type and sends it through the shared session client on the calling thread.
 * The event type also selects the URL and event name. The parsed CF field is then mapped to a
 * listener code, and nothing is delivered unless setCallback was called first.
 */
package com.mt.airad;

import java.util.HashMap;

import org.json.JSONObject;

class ImpressionReporter {
	private HttpSessionClient networkClient = HttpSessionClient.getInstance();
	private ImpressionCallback callback;
	protected static ImpressionReporter instance = null;
	private ImpressionReporter(){}
	
	protected static ImpressionReporter getInstance(){
		if (instance == null){
			instance = new ImpressionReporter();
		}
		return instance;
	}
	
	protected void setCallback(ImpressionCallback callback){
		this.callback = callback;
	}
	
	protected void sendImpression(int eventType, String eventParam){

		String jsonString = buildRequestJson(eventType, eventParam);


		RequestConfig config = new RequestConfig();
		config.url = AdUtils.getEncodedString(eventType);
		config.body = jsonString;
		config.newClient = false;
		config.name=AdUtils.getEventName(eventType);
		config.timeout=AdConstants.CONNECT_TIMEOUT;

		// 发送网络请求
		JSONObject response = networkClient.send(config);
		HashMap<String, Object> parsedResponse = ResponseParser.getInstance().parseFields(eventType, response);
		handleResponse(parsedResponse);
	}
	
	/**
	 * Only types 1005, 1006 and 1007 get a body. Any other event type sends an empty string.
	 */
	private String buildRequestJson(int eventType, String eventParam){
		RequestFactory objectFactory = new RequestFactory();
		String jsonString = "";
		switch(eventType){
		case 1005:
			jsonString = objectFactory.createIdJsonPayload(eventParam).getJSONString();
			break;
		case 1006:
			jsonString = objectFactory.createLocationInfo(eventParam).getJSONString();
			break;
		case 1007:
			jsonString = objectFactory.createReportPayload(eventParam).getJSONString();
			break;
		}
		return jsonString;
	}
	
	/**
	 * CF null gives 2005, "2" gives 2003, "3" gives 2002, "4" gives 2007 and "1" gives 2001. Any
	 * other value is ignored.
	 */
	private void handleResponse(HashMap<String, Object> parsedResponse){
		String CF=(String)parsedResponse.get("CF");
		if(CF==null){
			if(callback!=null){
				AdLog.logDebug("Impression---CF==null");
				callback.impressionResponsedCallback(2005);
			}
		}

		else if(CF.equals("2"))
		{
			AdLog.logInfo("您的Session已经失效，即将重新上线");
			if(callback!=null){
				callback.impressionResponsedCallback(2003);
			}
		}
		else if(CF.equals("3"))
		{
			AdLog.logInfo("您的APPID设置错误");
			if(callback!=null){
				callback.impressionResponsedCallback(2002);
			}
		}
		else if(CF.equals("4"))
		{
			AdLog.logInfo("您的参数可能设置有问题");
			if(callback!=null){
				callback.impressionResponsedCallback(2007);
			}
		}
		else if(CF.equals("1"))
		{
			if(callback!=null){
				callback.impressionResponsedCallback(2001);
			}
		}
	}
}
