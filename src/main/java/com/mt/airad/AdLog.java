/*
 * Logcat helpers under one tag, gated by two switches: AdConfig.logLevel equal to 1 enables the
 * start banner, warnings, errors and info, and AdSettings.getDebugMode() equal to 2 enables debug
 * lines and exception output. logException also sends the formatted trace to AdTracker's
 * recordShow whatever the switches are.
 */
package com.mt.airad;

import android.content.Context;
import android.util.Log;

/**
 * Log helpers of the SDK.
 */
class AdLog {

    private static String logTag = "airAD";

    /**
     * Produces "Class:  message" followed by one "\n\tat frame" line per stack element; a null
     * message appears as "null".
     */
    private static String formatException(Exception e) {
        String stackTrace = e.getClass().getName() + ":  " + e.getMessage();
        for (StackTraceElement line : e.getStackTrace()) {
            stackTrace += "\n\tat " + line;
        }
        return stackTrace;
    }

    protected static void logStart(Context appContext) {
        if (AdConfig.logLevel == 1){
            Log.i(logTag, "[ airAD start! ]");
            Log.i(logTag, "[ SDK version is 1.3 ]");
            Log.i(logTag, "[ Your APPID is " + AdSettings.getAppKey() + " ]");
            Log.i(logTag, "[ Technology support, if need, please email to support@mail.example, Thank you ]");
        }
    }

    protected static void logWarning(String warning) {
        if (AdConfig.logLevel == 1) {
            Log.w(logTag, "[ AirAD throw an Exception " + warning + "]");
        }
    }

    protected static void logException(String tag, Exception e) {
        if (AdSettings.getDebugMode() == 2) {
            Log.i(logTag, tag);
            e.printStackTrace();
        }
        // Runs outside the debug check, so every logged exception reaches the tracker.
        AdTracker tracker = AdTracker.getInstance();
        tracker.recordShow(formatException(e));
    }

    protected static void logError(String errorLog) {
        if (AdConfig.logLevel == 1) {
            Log.e(logTag, errorLog);
        }
    }

    protected static void logDebug(String message) {
        if (AdSettings.getDebugMode() == 2) {
            Log.i(logTag, message);
        }
    }

    protected static void logInfo(String message) {
        if (AdConfig.logLevel == 1) {
            Log.i(logTag, message);
        }
    }
}
