package com.mt.airad;

/**
 * Hears the server's replies to impressions; a wrong app id or wrong parameters close the SDK.
 */
class ImpressionCallbackHandler implements ImpressionCallback {
	final AdRequestManager owner;

	ImpressionCallbackHandler(AdRequestManager manager) {
		owner = manager;
	}

	public void impressionResponsedCallback(int code) {
		AdLog.logDebug("impression: " + code);
		// Only codes 2002 and 2007 act on the manager; every other code is just logged.
		if (code == 2002) {
			AdRequestManager.clearAdCacheOf(owner, AirAD.ERROR_CODE_WRONG_APP_ID);
		} else if (code == 2007) {
			AdRequestManager.clearAdCacheOf(owner, AirAD.ERROR_CODE_WRONG_PARAMS);
		}
	}
}
