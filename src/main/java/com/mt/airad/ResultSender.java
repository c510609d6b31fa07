package com.mt.airad;

import android.content.Context;

import java.util.Timer;

import org.json.JSONException;
import org.json.JSONObject;

class ResultSender{
	private static ResultSender instance;
	private SdCardRecordStore records;
	private boolean sending = false;
	private boolean reporting = true;
	private static Context appContext = null;
	
	private AdReportBuilder params;
	
	private ResultSender(){
		params = new AdReportBuilder();		
		records  = new SdCardRecordStore();
	}
	
	
	private String appendParam(String baseSource, String paramName, String param){
		String ret = baseSource;
		if( param==null || param.equals("")){
			return ret;
		}
		
		if( ret.equals("")){
			ret += paramName + "=" + param;
		}
		else{
			ret += (new String(new char[]{'\u0005'})) + paramName + "=" + param;
		}
		return ret;
	}
	
	protected static void init(Context c){
		appContext = c;
	}
	
	protected static ResultSender getInstance(){
		if( instance == null ){
			instance = new ResultSender();
		}
		return instance;
	}
	
	protected void recordOpen() {
		records.saveRecord(params.buildRecord(appContext, "2"));
	}

	
	protected void recordLoad(String adLoad) {		
		if( MediaTypeMap.enabled == true){
			records.saveRecord(params.buildRecord(appContext, "5", adLoad));
		}
	}

	
	protected void recordAdEventTag(String action, String addId,String event, String actionTag)
	{
		if( MediaTypeMap.enabled == true){
			ErrorLogger.e("Action:" + action + " , Event:" + event);
			
		
			String params = "";
			String aduid = "";
			if( !addId.equals("") ){
				AdState curr = AdManager.manager().current;
				if( curr != null && curr.controller != null ){
		
					aduid = curr.controller.title;
				}
			}
			params = appendParam(params,"aduid",aduid);
			params = appendParam(params,"adid",addId);		
			params = appendParam(params,"event",event);
			if( !actionTag.equals("") ){
				JSONObject jObject = new JSONObject();		
				try {
					jObject.put("actionTag", actionTag);				
				} catch (JSONException e) {
					ErrorLogger.e("recordADDataOTHER", e);
				}
				params = appendParam(params,"p",jObject.toString());
			}
			records.saveRecord(this.params.buildRecord(appContext,action,params));
		
				
			
		}
	}


	protected void recordClose() {
		records.saveRecord(this.params.buildRecord(appContext,"1"));
	}


	protected void recordShow(String adId) {
		if( MediaTypeMap.enabled == true){
			records.saveRecord(this.params.buildRecord(appContext,"4",adId));
		}
	}
	
	protected void recordAdEventUrl(String action, String addId,String event, String url)
	{
		if( MediaTypeMap.enabled == true){
			ErrorLogger.e("Action:" + action + " , Event:" + event);
			
			String params = "";
			String aduid = "";
			if( !addId.equals("") ){
				AdState curr = AdManager.manager().current;
				if( curr != null && curr.controller != null ){
					aduid = curr.controller.title;
				}
			}
			params = appendParam(params,"aduid",aduid);
			params = appendParam(params,"adid",addId);		
			params = appendParam(params,"event",event);
			if( !url.equals("") ){
				JSONObject jObject = new JSONObject();		
				try {
					jObject.put("url", url);				
				} catch (JSONException e) {
					ErrorLogger.e("recordADDataURL", e);
				}
				params = appendParam(params,"p",jObject.toString());
			}
			records.saveRecord(this.params.buildRecord(appContext,action,params));
		
			
		}
	}
	
	private void sendRecords() {
		String records = this.records.readRecords();
		
		ErrorLogger.e("sendRecords: " + records);
		
		StringBuffer sb = new StringBuffer(records);
		int thousand = sb.length() / 1000;
		ErrorLogger.e("thousand : "+thousand);
		for (int i = 0; i < thousand; i++) {
			int location = (i + 1) * 1000;
			sb.insert(location, "\n");
		}
		
		ErrorLogger.e("sendRecordsBuffer: " + sb.toString());
		
		ErrorLogger.e("Count: " + records.length());
        
		  if( records.length() == 0){		
			  return;  
		  }  
		  String gs = new String(CompressUtil.gzip(records.getBytes()));
		  ErrorLogger.e("gzip-Count: " + gs.length());
		  DataCollector dc = new DataCollector();
		  dc.sendDataCollection(records.replace("\n", ""));	
			 

	}
	
	protected void startPeriodicSend() {
		Timer timer = new Timer();
		timer.schedule(new ScheduledCheckTask(this), 5000, 100000);
	}
	
	protected static boolean isInitialized(){
		return appContext != null;
	}


	static boolean isSending(ResultSender rs) {
		return rs.sending;
	}


	static SdCardRecordStore getRecords(ResultSender rs) {
		return rs.records;
	}


	static boolean isReporting(ResultSender rs) {
		return rs.reporting;
	}


	static boolean setReporting(ResultSender rs, boolean b) {
		rs.reporting = b;
		return b;
	}


	static void flushRecords(ResultSender rs) {
		rs.sendRecords();
		
	}


	static boolean setSending(ResultSender rs, boolean b) {
		rs.sending = b;
		return b;
	}	


	
}
