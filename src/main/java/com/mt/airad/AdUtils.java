/*
 * Static helpers shared by the ad code. They turn codes 1001 to 1007 into encoded addresses and
 * event names, and route Handler messages to the AirAD registered under an activity's toString().
 * They also sync stored device parameters with current values and check the manifest, permissions
 * and network. The registry methods all work on the shared AdRegistry.ads map.
 */
package com.mt.airad;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Message;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

class AdUtils {

	/**
	 * The address for a kind of request on the server that the system property airad.server
	 * names, such as a stand-in on this machine; null when it names none.
	 */
	protected static String getServerUrl(String kind) {
		String server = System.getProperty("airad.server");
		return server == null ? null : server + "/" + kind;
	}

	/**
	 * Returns the whole response body with line breaks dropped, since lines are appended with no
	 * separator; a body of lines "a" and "b" returns "ab".
	 */
	protected static String fetchPublicIp() throws IOException {
		String server = getServerUrl("ip");
		// The fixed address is used unless airad.server names a server.
		URL url = new URL(server != null ? server : "http://blog.adnetwork.example/ip.php");
		HttpURLConnection con = (HttpURLConnection) url.openConnection();
		StringBuffer sb = new StringBuffer();
		// the connection is let go however the reading ends
		try {
			con.connect();
			BufferedReader br = new BufferedReader(new InputStreamReader(
					con.getInputStream()));
			try {
				String line;
				while ((line = br.readLine()) != null) {
					sb.append(line);
				}
			} finally {
				br.close();
			}
		} finally {
			con.disconnect();
		}
		String ip = new String(sb);
		AdLog.logDebug(ip);
		return ip;
	}

	/**
	 * Codes 1001 to 1007 pick an encoded address constant and any other code gives an empty
	 * string; getEventName reads the same codes, so 1004 is the ad constant here and "ad" there.
	 */
	protected static String getEncodedString(int code) {
		switch (code) {
		case 1001:
			return AdConstants.ENCODED_ONLINE_URL;
		case 1002:
			return AdConstants.ENCODED_LONG_LAT_URL;
		case 1003:
			return AdConstants.ENCODED_LOCATION_URL;
		case 1004:
			return AdConstants.ENCODED_AD_URL;
		case 1005:
			return AdConstants.ENCODED_BANNER_SHOW_URL;
		case 1006:
			return AdConstants.ENCODED_AD_SHOW_URL;
		case 1007:
			return AdConstants.ENCODED_AD_SHOW_FINISHED_URL;
		}
		return "";
	}

	protected static String getEventName(int code) {
		switch (code) {
		case 1001:
			return "online";
		case 1002:
			return "longLat";
		case 1003:
			return "location";
		case 1004:
			return "ad";
		case 1005:
			return "bannerShow";
		case 1006:
			return "adShow";
		case 1007:
			return "adShowFinished";
		}
		return "";
	}

	protected static void sendMessage(Context context, int what,
			int... extras) {
		Message msg = new Message();
		msg.what = what;
		// Only the first extra is used, boxed as an Integer in msg.obj; with none, obj stays null.
		if (extras.length > 0) {
			msg.obj = extras[0];
		}
		// The context must be an Activity or null, because the cast throws for any other Context;
		// a null context, or an activity with no registered AirAD, sends nothing.
		Activity activity = (Activity) context;
		if (activity != null) {
			// Lookup uses the activity's toString(), so registerAd must have been called with that
			// same string.
			AirAD msp = AdUtils.getRegisteredAd(activity.toString());
			if (msp != null) {
				msp.handler.sendMessage(msg);
			}
		}
	}

	protected static void registerAd(String key, AirAD msp) {
		// A second call with the same key replaces the AirAD stored before.
		AdRegistry.ads.put(key, msp);
	}

	protected static void unregisterAd(String key) {
		AdRegistry.ads.remove(key);
	}

	protected static boolean isRegistryEmpty() {
		// A null map also counts as empty.
		return (AdRegistry.ads == null || AdRegistry.ads.isEmpty());
	}

	protected static AirAD getRegisteredAd(String key) {
		return AdRegistry.ads.get(key);
	}

	protected static void clearRegistry() {
		AdRegistry.ads.clear();
	}

	/**
	 * When NU is "1" it returns true at once without comparing. Otherwise it writes back each of
	 * the ten columns whose stored value differs from getParamValue and returns true if any was
	 * written; if only SW changed, only SW is written and the result is true.
	 */
	protected static boolean updatePreferences(PreferenceStore ps) {
		boolean updated = false;
		if (ps.getString("NU").equals("1")) {
			updated = true;
		} else {
			String[] columns = new String[] { "SH", "SW", "AN", "AV", "D",
					"SM", "O", "SN", "V", "PN" };
			for (String column : columns) {
				if (!AdUtils.getParamValue(column).equals(
						ps.getString(column))) {
					ps.putValue(column,
							AdUtils.getParamValue(column));
					updated = true;
				}
			}
		}
		return updated;
	}

	// Maps a request parameter key to its current value
	protected static String getParamValue(String column) {
		// Keys are checked one by one against fixed names: "SW" yields DeviceInfo.screenWidth,
		// "CA" is always "0", and an unknown key such as "XYZ" yields an empty string.
		return column.equals("SID") ? DeviceInfo.deviceId
				: column.equals("AS") ? DeviceInfo.packageKey
				: column.equals("MA") ? DeviceInfo.macAddress
				: column.equals("PAN") ? DeviceInfo.packageName
				: column.equals("SV") ? AdConstants.SDK_VERSION
				: column.equals("SA") ? DeviceInfo.deviceType
				: column.equals("FV") ? AdGlobals.resourceVersion
				: column.equals("CA") ? "0"
				: column.equals("SW") ? DeviceInfo.screenWidth
				: column.equals("SH") ? DeviceInfo.screenHeight
				: column.equals("AN") ? DeviceInfo.appName
				: column.equals("AV") ? DeviceInfo.appVersion
				: column.equals("D") ? DeviceInfo.model
				: column.equals("SM") ? DeviceInfo.simSerial
				: column.equals("O") ? DeviceInfo.operatorName
				: column.equals("SN") ? DeviceInfo.osName
				: column.equals("V") ? DeviceInfo.osVersion
				: column.equals("PN") ? DeviceInfo.lineNumber
				: column.equals("LO") ? AdGlobals.longitude
				: column.equals("LA") ? AdGlobals.latitude
				: column.equals("P") ? AdGlobals.province
				: column.equals("C") ? AdGlobals.city
				: column.equals("A") ? AdGlobals.area
				: column.equals("AI") ? AdSettings.getAppKey() : "";
	}

	protected static boolean hasRequiredPermissions(Context context) {
		// Every check runs even after one fails, so each missing item gets its own log line; the
		// result is true only when the activity and all six permissions pass.
		boolean result = true;
		result = AdUtils.hasActivity(context,
				"com.mt.airad.MultiAD");
		if (!AdUtils.hasPermission(context,
				"android.permission.INTERNET")) {
			result = false;
		}
		if (!AdUtils.hasPermission(context,
				"android.permission.WRITE_EXTERNAL_STORAGE")) {
			result = false;
		}
		if (!AdUtils.hasPermission(context,
				"android.permission.READ_PHONE_STATE")) {
			result = false;
		}
		if (!AdUtils.hasPermission(context,
				"android.permission.ACCESS_NETWORK_STATE")) {
			result = false;
		}
		if (!AdUtils.hasPermission(context,
				"android.permission.RECORD_AUDIO")) {
			result = false;
		}
		if (!AdUtils.hasPermission(context,
				"android.permission.VIBRATE")) {
			result = false;
		}
		return result;
	}

	protected static boolean hasActivity(Context context, String activityName) {
		boolean result = false;
		try {
			// Matches the fully qualified name of each declared activity; when none matches or the
			// package lookup fails, the same error is logged and false is returned.
			PackageInfo packageInfo = context.getPackageManager()
					.getPackageInfo(context.getPackageName(),
							PackageManager.GET_ACTIVITIES);
			if (packageInfo != null && packageInfo.activities != null) {
				for (ActivityInfo activityInfo : packageInfo.activities) {
					if (activityName.equals(activityInfo.name)) {
						return true;
					}
				}
			}
			AdLog.logError("SDK嵌入问题: Please add an Activity(\""
					+ activityName
					+ "\") in AndroidManefest.xml");
		} catch (PackageManager.NameNotFoundException e) {
			AdLog.logError("SDK嵌入问题: Please add an Activity(\""
					+ activityName
					+ "\") in AndroidManefest.xml");
		}
		return result;
	}

	protected static boolean hasPermission(Context context,
			String permissionName) {
		boolean result = false;
		// Checks the app's own package; anything other than PERMISSION_GRANTED logs an error and
		// returns false.
		int status = context.getPackageManager().checkPermission(permissionName,
				context.getPackageName());
		if (status == PackageManager.PERMISSION_GRANTED) {
			result = true;
		} else {
			AdLog.logError("SDK嵌入问题: Please add an Permission(\""
					+ permissionName
					+ "\") in AndroidManefest.xml");
		}
		return result;
	}

	protected static boolean isNetworkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
		// With no active network the result is false.
		return activeNetwork != null ? activeNetwork.isAvailable() : false;
	}

	protected static int getSdkVersion() {
		return Build.VERSION.SDK_INT;
	}
}
