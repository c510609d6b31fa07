/*
 * Process-wide ad settings and state flags, held as static fields with no methods, so every class
 * in the package reads and writes the same values; booleans start false except enabled, numbers
 * start at zero.
 */
package com.mt.airad;

import java.util.HashMap;

class AdConfig {
	protected static boolean debugMode;
	protected static int requestLimit;
	protected static int retryLimit;
	/**
	 * Left null by default, so a reader must not assume the map exists.
	 */
	protected static HashMap<String, Integer> pendingCounts;
	protected static boolean clickable = false;
	protected static boolean refreshEnabled = false;
	protected static boolean autoRefresh = false;
	protected static boolean locationEnabled = false;
	protected static int sessionCount = 0;
	protected static boolean enabled = true;
	protected static boolean loggingEnabled = false;
	protected static boolean reportingEnabled = false;
	protected static int logLevel;
	protected static boolean ready = false;
	protected static boolean refreshing = false;
	protected static boolean initStarted = false;
	protected static boolean closed = false;
	protected static int closeReason;
	protected static boolean simReady = false;

}
