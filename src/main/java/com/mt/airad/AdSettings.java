package com.mt.airad;

/**
 * <h1>广告系统设置</h1>
 *<p>
 * 保存调试模式、GPS 模式与 AppKey，每项只在尚未设置时才会被写入。
 **/

class AdSettings {

	/**
	 * 获取调试模式，未设置时默认为 1。
	 */
	protected static int getDebugMode() {
		// Zero means unset, so the first read pins the mode to 1 and a later setDebugMode call no
		// longer takes effect.
		if (AdSettingsStore.debugModeValue == 0){
			AdSettingsStore.debugModeValue = 1;
		}
		return AdSettingsStore.debugModeValue;
	}


	/**
	 * Write-once: ignored after any value is stored or after getDebugMode has defaulted it to 1;
	 * passing 0 leaves it unset.
	 */
	protected static void setDebugMode(int debugMode) {
		if (AdSettingsStore.debugModeValue == 0){
			AdSettingsStore.debugModeValue = debugMode;
		}

	}

	/**
	 * <strong>设置您的应用的appKey。</strong>
	 * <br />仅在尚未设置时生效。
	 * @param appKey the app key of user.
	 */
	
	protected static void setAppKey(String appKey) {
		// Only the first non-null key is kept; later calls are ignored.
		if (AdGlobals.appKey == null){
			AdGlobals.appKey = appKey;
		}
	}

	/**
	 * 获取 GPS 模式，未设置时默认为 1。
	 */
	
	
	protected static int getGpsMode() {
		// Like the debug mode, reading first locks the GPS mode to 1 and blocks setGpsMode.
		if (AdSettingsStore.gpsModeValue == 0){
			AdSettingsStore.gpsModeValue = 1;
		}
		return AdSettingsStore.gpsModeValue;
	}

	protected static void setGpsMode(int gpsMode) {
		if (AdSettingsStore.gpsModeValue == 0){
			AdSettingsStore.gpsModeValue = gpsMode;
		}

	}
	
	protected final static int slotCode1 = 2;
	protected final static int slotCode2 = 1;
	protected final static int slotCode3 = 2;
	protected final static int slotCode4 = 1;
	protected final static int slotCode5 = 2;
	protected final static int slotCode6 = 1;
	protected final static int slotCode7 = 2;
	protected final static int slotCode8 = 1;
	protected final static int slotCode9 = 2;
	protected final static int slotCode10 = 1;

	protected static String getAppKey() {
		return AdGlobals.appKey;
	}
}
