package com.mt.airad;

import java.util.ArrayList;

/**
 * Hands the ad list to the banner, or the error to its listener; a wrong app id or wrong
 * parameters close the SDK, and an expired session goes online again and asks for the ads again.
 */
class AdResponseCallback implements AdResponseListener {
	final AirAD owner;

	AdResponseCallback(AirAD airAD) {
		owner = airAD;
	}

	public void adResponsedCallback(int errorCode, ArrayList<AdData> adInfo) {
		int failure;
		switch (errorCode) {
		// 2001 with a non-empty list shows the ads; an empty or null list counts as no ad.
		case 2001:
			if (adInfo != null && !adInfo.isEmpty()) {
				AdQueue.getInstance().addAds(adInfo);
				AdUtils.sendMessage(owner.getContext(), 0);
				AirAD.displayAdFor(owner, AdQueue.getInstance().advanceIfFinished().controller);
				return;
			}
			failure = AirAD.ERROR_CODE_WRONG_NO_AD;
			break;
		case 2002:
			failure = AirAD.ERROR_CODE_WRONG_APP_ID;
			// 2002 and 2007 also close the SDK before the failure is sent.
			AirAD.closeSdkFrom(owner, failure);
			break;
		case 2007:
			failure = AirAD.ERROR_CODE_WRONG_PARAMS;
			AirAD.closeSdkFrom(owner, failure);
			break;
		case 2004:
			failure = AirAD.ERROR_CODE_WRONG_IP_ADDRESS;
			break;
		case 2005:
			failure = AirAD.ERROR_CODE_WRONG_NO_NETWORK;
			break;
		case 2003:
			// 2003 clears ready and refreshes right away on this thread, then returns without
			// reporting a failure.
			AdConfig.ready = false;
			new AdRefreshTask(AdRequestManager.getInstance(), this).run();
			return;
		case 2006:
			// 2006 is only logged: no failure is sent and nothing is displayed.
			AdLog.logDebug("refresh refused: too soon");
			return;
		default:
			failure = AirAD.ERROR_CODE_WRONG_NO_SERVICE;
			break;
		}
		AdUtils.sendMessage(owner.getContext(), 1, failure);
		// Every failure ends with a null display.
		AirAD.displayAdFor(owner, null);
	}
}
