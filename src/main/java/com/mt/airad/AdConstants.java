/*
 * Collects the fixed values the ad code shares: timing defaults, cookie and preference key names,
 * the HTTP user agent, cache paths, encoded server addresses and image names. DataCollectionClient
 * reads the cookie names, preference keys and user agent, and ToolbarProgressHandler compares
 * against EMPTY_STRING.
 */
package com.mt.airad;

class AdConstants {
	public static final int INTERVAL_TIME_DEFAULT = 15000;
	/**
	 * Evaluates to 600000, which is ten minutes when read as milliseconds.
	 */
	public static final int LOCATION_PERIOD_DEFAULT = 10 * 60 * 1000;

	protected static final String DOWNLOAD_PATH = "/download/";

	/**
	 * Name of the cookie whose value storeCookies saves under this same name as its preference
	 * key.
	 */
	protected static final String REQL_COOKIE_NAME = "reql";

	/**
	 * When a response sets a cookie with this name, storeCookies saves its value, its domain and
	 * the current day of year under the three session keys below.
	 */
	protected static final String REQ_COOKIE_NAME = "req";

	protected static final String DATA_KEY = "data";

	/**
	 * Sent as the User-Agent header of every client built by DataCollectionClient.
	 */
	protected static final String USER_AGENT = "airad-1.3/java/android";

	protected static final String PREFERENCES_NAME = "airad_preference";

	protected static final String CACHE_DIR = ".airAD/1.3/";

	protected static final float DEFAULT_RATIO = 0.5f;

	protected static final int INTERVAL_TIME_FALLBACK = 15000;

	protected static final String ENCODED_AD_SHOW_FINISHED_URL = "84bVlfSBjT9lcfYS_gsHucCI0i2VIZQTrgLfKsKBJDb-ECj5LVLgYw==";
	protected static final String CAMERA_PICTURE_FILE = "camera_pic.jpg";
	protected static final String ENCODED_AD_SHOW_URL = "84bVlfSBjT9lcfYS_gsHucCI0i2VIZQTnvQwvzqbC3oI5XZTOepCew==";
	protected static final String ENCODED_BANNER_SHOW_URL = "84bVlfSBjT9lcfYS_gsHucCI0i2VIZQT_tuBtBw0dU7UW3rCFqLK0g==";
	protected static final String ENCODED_AD_URL = "84bVlfSBjT9lcfYS_gsHucCI0i2VIZQTrDrSGf-LNX8=";
	protected static final String ENCODED_LOCATION_URL = "84bVlfSBjT9lcfYS_gsHucCI0i2VIZQTtAgNfSJrXwMjlUd0zZ7BTAjldlM56kJ7";
	protected static final String ENCODED_LONG_LAT_URL = "84bVlfSBjT9lcfYS_gsHucCI0i2VIZQTtAgNfSJrXwOfNsEYmx4x_w==";
	protected static final String ENCODED_ONLINE_URL = "84bVlfSBjT9lcfYS_gsHucCI0i2VIZQTsAlr8d8U7mM=";
	protected static final String EMPTY_STRING = "";
	protected static final String SDK_VERSION = "1.3";
	protected static final String DEFAULT_ZERO_VALUE = "0";

	protected static final int CONNECT_TIMEOUT = 10000;
	protected static final int SOCKET_TIMEOUT = 10000;
	protected static final String SESSION_DAY_KEY = "session modified day of year";
	protected static final String PATH_SEPARATOR = "/";
	protected static final String SESSION_DOMAIN_KEY = "session domain";
	protected static final String REQL_SESSION_ID_KEY = "reql session id";
	protected static final String REQ_SESSION_ID_KEY = "req session id";

	protected static final String[] IMAGE_NAMES = { "close", "banner_bg",
			"banner_fg", "ad_conner" };
	
}
