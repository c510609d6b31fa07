/*
 * Builds the ampersand-joined query string sent with ad requests, describing the session, SDK,
 * device, time and network. setExtras must run before buildQuery. setExtras takes a snapshot of
 * every value into fields, and buildQuery only concatenates them, skipping null or empty ones.
 * Device and network values come from the TelephonyManager and ConnectivityManager obtained
 * through the Context, and the session id is created once and shared through AdGlobals.
 */
package com.mt.airad;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import java.util.Calendar;
import java.util.Random;

class RequestHeader {

	private String sessionId;
	private String configVersion;
	private String sdkVersion;
	private String deviceId;
	private String timestamp;
	private String operatorName;
	private String phoneType;
	private String networkType;
	private String networkInfoType;
	private String activityType;
	private String extraParam;
	private Context context;
	private TelephonyManager telephonyManager;

	public RequestHeader(Context context){
		this.context = context;
		// With a null context the telephony manager stays null, and the lookups that check for it
		// then give empty values.
		if(context!=null){
			telephonyManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
		}
	}
	
	private String getConnectionType(){
		String connType = "error";
		ConnectivityManager connManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if(connManager!=null){
			NetworkInfo info = connManager.getActiveNetworkInfo();
			if(info!=null){
				int type = info.getType();
				// Shifts the platform network type up by one, so TYPE_MOBILE (0) is sent as "1"
				// and TYPE_WIFI (1) as "2"; with no active network the value stays "error".
				connType = String.valueOf(type+1);
			}
		}
		return connType;
	}
	
	/**
	 * Appends key=val, with a leading & unless str is empty; a null or empty val leaves str
	 * unchanged. Values are added as given, without URL encoding.
	 */
	private String appendParam(String str, String key, String val){
		if(val!=null && !val.equals("")){
			if(str.equals("")){
				str += key+"="+val;
			}
			else {
				str += "&"+key+"="+val;
			}
		}
		return str;
	}
	
	private String getNetworkTypeName(){
		String networkType = "";
		if(telephonyManager==null){
			return "";
		}
		int networkTypeVal = telephonyManager.getNetworkType();
		switch(networkTypeVal){
			case TelephonyManager.NETWORK_TYPE_UNKNOWN:
				networkType = "UNKNOWN";
				break;
			case TelephonyManager.NETWORK_TYPE_EDGE:
				networkType = "EDGE";
				break;
			case TelephonyManager.NETWORK_TYPE_GPRS:
				networkType = "GPRS";
				break;
			case TelephonyManager.NETWORK_TYPE_1xRTT:
				networkType = "1xRTT";
				break;
			case TelephonyManager.NETWORK_TYPE_UMTS:
				networkType = "UMTS";
				break;
			case TelephonyManager.NETWORK_TYPE_CDMA:
				networkType = "CDMA";
				break;
			case TelephonyManager.NETWORK_TYPE_EVDO_0:
				networkType = "EVDO_0";
				break;
			case TelephonyManager.NETWORK_TYPE_EVDO_A:
				networkType = "EVDO_A";
				break;
			case TelephonyManager.NETWORK_TYPE_EHRPD:
				networkType = "EHRPD";
				break;
			case TelephonyManager.NETWORK_TYPE_HSDPA:
				networkType = "HSDPA";
				break;
			case TelephonyManager.NETWORK_TYPE_HSPA:
				networkType = "HSPA";
				break;
			case TelephonyManager.NETWORK_TYPE_HSPAP:
				networkType = "HSPAP";
				break;
			case TelephonyManager.NETWORK_TYPE_HSUPA:
				networkType = "HSUPA";
				break;
			case TelephonyManager.NETWORK_TYPE_IDEN:
				networkType = "IDEN";
				break;
			case TelephonyManager.NETWORK_TYPE_LTE:
				networkType = "LTE";
				break;
			case TelephonyManager.NETWORK_TYPE_EVDO_B:
				networkType = "EVDO_B";
				break;
			// Codes not listed above are reported as UNKNOWN, the same as NETWORK_TYPE_UNKNOWN
			// itself.
			default:
				networkType = "UNKNOWN";
				break;
		}
		return networkType;
	}
	
	private String getPhoneTypeName(){
		String phoneType = "";
		int typeVal = telephonyManager.getPhoneType();
		switch(typeVal){
			case TelephonyManager.PHONE_TYPE_NONE:
				phoneType = "NONE";
				break;
			case TelephonyManager.PHONE_TYPE_CDMA:
				phoneType = "CDMA";
				break;
			case TelephonyManager.PHONE_TYPE_GSM:
				phoneType = "GSM";
				break;
			case TelephonyManager.PHONE_TYPE_SIP:
				phoneType = "SIP";
				break;
			default:
				phoneType = "NONE";
				break;
		}
		return phoneType;
	}
	
	private String getOperatorName(){
		String opName = "";
		if(telephonyManager!=null){
			opName = telephonyManager.getNetworkOperatorName();
		}
		return opName;
	}
	
	private String getTimestamp(){
		// Wall-clock milliseconds since the epoch, sent as decimal text.
		long t = Calendar.getInstance().getTime().getTime();
		return String.valueOf(t);
	}
	
	private String getDeviceId(){
		// A device id already stored in DeviceInfo takes precedence over the telephony lookup.
		if(DeviceInfo.deviceId!=null){
			return DeviceInfo.deviceId;
		}
		String devId = "";
		if(telephonyManager!=null){
			if(telephonyManager.getDeviceId()!=null){
				devId = telephonyManager.getDeviceId();
			}
		}
		return devId;
	}
	
	private String getSdkVersion(){
		return AdConstants.SDK_VERSION;
	}
	
	private String getConfigVersion(){
		return ConfigConstants.versionString;
	}
	
	private String generateSessionId(){
		// The id is created only on the first call in the process and then reused. It joins the
		// device id, millisecond time and a random number below 100000 with underscores, so device
		// id D at time 1000 with draw 42 gives D_1000_42.
		if(AdGlobals.sessionId==null){
			long ts = Calendar.getInstance().getTimeInMillis();
			Random rgen = new Random();
			int randNum = rgen.nextInt(ConfigConstants.sessionRandomBound);
			AdGlobals.sessionId=getDeviceId()+"_"+ts+"_"+randNum;
		}
		return AdGlobals.sessionId;
	}
	
	protected void setExtras(String actType, String extra){
		// Each call refreshes every snapshot field, so the timestamp and network values reflect
		// the moment of this call, not of construction.
		sessionId = generateSessionId();
		configVersion = getConfigVersion();
		sdkVersion = getSdkVersion();
		deviceId = getDeviceId();
		timestamp = getTimestamp();
		operatorName = getOperatorName();
		phoneType = getPhoneTypeName();
		networkType = getNetworkTypeName();
		networkInfoType = getConnectionType();
		activityType = actType;
		extraParam = extra;
	}
	
	/**
	 * Keys appear in a fixed order; with, say, only ssid and t set the result is ssid=...&t=...,
	 * and it never starts with &.
	 */
	protected String buildQuery(){
		String result = "";
		result = appendParam(result, "ssid", sessionId);
		result = appendParam(result, "dcv", configVersion);
		result = appendParam(result, "sv", sdkVersion);
		result = appendParam(result, "sid", deviceId);
		result = appendParam(result, "t", timestamp);
		result = appendParam(result, "op", operatorName);
		result = appendParam(result, "opt", phoneType);
		result = appendParam(result, "opnt", networkType);
		result = appendParam(result, "it", networkInfoType);
		result = appendParam(result, "act", activityType);
		result = appendParam(result, "s", extraParam);
		return result;
	}
	
}
