package com.mt.airad;

import android.content.Context;

import java.util.Timer;

import org.json.JSONException;
import org.json.JSONObject;

class AdTracker{
	private static AdTracker instance;
	private SdCardRecordStore records;
	private boolean sending = false;
	private boolean reporting = true;
	private static Context appContext = null;
	
	private AdReportBuilder params;
	
	private AdTracker(){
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
	
	protected static AdTracker getInstance(){
		if( instance == null ){
			instance = new AdTracker();
		}
		return instance;
	}
	
	protected void recordOpen() {
		records.saveRecord(params.buildRecord(appContext, "2"));
	}

	
	protected void recordLoad(String adLoad) {		
		if( AdConfig.enabled == true){
			records.saveRecord(params.buildRecord(appContext, "5", adLoad));
		}
	}

	
	protected void recordAdEventTag(String action, String addId,String event, String actionTag)
	{
		if( AdConfig.enabled == true){
			AdLog.logDebug("Action:" + action + " , Event:" + event);
			
		
			String params = "";
			String aduid = "";
			if( !addId.equals("") ){
				WebViewHolder curr = AdQueue.getInstance().current;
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
					AdLog.logException("recordADDataOTHER", e);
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
		if( AdConfig.enabled == true){
			records.saveRecord(this.params.buildRecord(appContext,"4",adId));
		}
	}
	
	protected void recordAdEventUrl(String action, String addId,String event, String url)
	{
		if( AdConfig.enabled == true){
			AdLog.logDebug("Action:" + action + " , Event:" + event);
			
			String params = "";
			String aduid = "";
			if( !addId.equals("") ){
				WebViewHolder curr = AdQueue.getInstance().current;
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
					AdLog.logException("recordADDataURL", e);
				}
				params = appendParam(params,"p",jObject.toString());
			}
			records.saveRecord(this.params.buildRecord(appContext,action,params));
		
			
		}
	}
	
	private void sendRecords() {
		String records = this.records.readRecords();
		
		AdLog.logDebug("sendRecords: " + records);
		
		StringBuffer sb = new StringBuffer(records);
		int thousand = sb.length() / 1000;
		AdLog.logDebug("thousand : "+thousand);
		for (int i = 0; i < thousand; i++) {
			int location = (i + 1) * 1000;
			sb.insert(location, "\n");
		}
		
		AdLog.logDebug("sendRecordsBuffer: " + sb.toString());
		
		AdLog.logDebug("Count: " + records.length());
        
		  if( records.length() == 0){		
			  return;  
		  }  
		  String gs = new String(CompressUtil.gzip(records.getBytes()));
		  AdLog.logDebug("gzip-Count: " + gs.length());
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


	static boolean isSending(AdTracker rs) {
		return rs.sending;
	}


	static SdCardRecordStore getRecords(AdTracker rs) {
		return rs.records;
	}


	static boolean isReporting(AdTracker rs) {
		return rs.reporting;
	}


	static boolean setReporting(AdTracker rs, boolean b) {
		rs.reporting = b;
		return b;
	}


	static void flushRecords(AdTracker rs) {
		rs.sendRecords();
		
	}


	static boolean setSending(AdTracker rs, boolean b) {
		rs.sending = b;
		return b;
	}	


	
}
