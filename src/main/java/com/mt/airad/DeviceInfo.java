package com.mt.airad;

/**
 * Static values shared by the whole process. Each one is null until some other code assigns it.
 */
class DeviceInfo {

    protected static String osVersion;
    protected static String appName;
    protected static String macAddress;
    protected static String appPackage = null;
    protected static String osName = null;
    protected static String operatorName = null;
    protected static String lineNumber = null;
    protected static String screenWidth = null;
    protected static String simSerial = null;
    protected static String appVersion = null;
    protected static String deviceId = null;
    protected static String packageKey = null;
    protected static String screenHeight = null;
    protected static String deviceType = null;
    protected static String model = null;
    protected static String packageName = null;
}
