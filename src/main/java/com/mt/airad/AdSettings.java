package com.mt.airad;

/**
 * <h1>广告系统设置</h1>
 *<p>
 * 保存广告类型、广告位编号与 AppKey，每项只在尚未设置时才会被写入。
 **/

class AdSettings {

	/**
	 * 获取广告类型，未设置时默认为 1。
	 */
	protected static int getAdType() {
		// Zero means unset, so the first read pins the type to 1 and a later setAdType call no
		// longer takes effect.
		if (AdSettingsStore.adTypeValue == 0){
			AdSettingsStore.adTypeValue = 1;
		}
		return AdSettingsStore.adTypeValue;
	}


	/**
	 * Write-once: ignored after any value is stored or after getAdType has defaulted it to 1;
	 * passing 0 leaves it unset.
	 */
	protected static void setAdType(int adType) {
		if (AdSettingsStore.adTypeValue == 0){
			AdSettingsStore.adTypeValue = adType;
		}

	}

	/**
	 * <strong>设置您的应用的appKey。</strong>
	 * <br />仅在尚未设置时生效。
	 * @param appKey the app key of user.
	 */
	
	protected static void setAppKey(String appKey) {
		// Only the first non-null key is kept; later calls are ignored.
		if (AdGlobals.sessionToken == null){
			AdGlobals.sessionToken = appKey;
		}
	}

	/**
	 * 获取广告位编号，未设置时默认为 1。
	 */
	
	
	protected static int getPlacementId() {
		// Like the ad type, reading first locks the placement to 1 and blocks setPlacementId.
		if (AdSettingsStore.placementIdValue == 0){
			AdSettingsStore.placementIdValue = 1;
		}
		return AdSettingsStore.placementIdValue;
	}

	protected static void setPlacementId(int placementId) {
		if (AdSettingsStore.placementIdValue == 0){
			AdSettingsStore.placementIdValue = placementId;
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
		return AdGlobals.sessionToken;
	}
}
