/*
 * Process-wide singleton that schedules ad requests on a shared Timer and throttles refreshes.
 * initContext must run before the first getInstance, because the constructor uses the stored
 * context. The constructor creates the interaction timer only when the app key passes checkAppId.
 * loadAd and refreshAd report failure through the caller's callback, using 2005, or 2006 for
 * throttling. Otherwise they queue an ImpressionTask or AdRefreshTask to run at once on the
 * interaction timer. The static helpers at the end give other classes in the package access to the
 * private counter, fetch and cache-clearing methods.
 */
package com.mt.airad;

import android.content.Context;

import java.util.Timer;
import java.util.TimerTask;

class AdRequestManager {
	/**
	 * Set once; later initContext calls keep the first context.
	 */
	private static Context appContext = null;
	private Timer interactionTimer = null;
	private Timer refreshTimer = null;
	private TimerTask refreshTask = null;
	/**
	 * Starts at 15 so the first refreshAd passes the throttle; startRefreshTimer resets it to 0.
	 */
	private int timerCount = 15;
	protected boolean requesting = false;
	private static volatile AdRequestManager instance = null;

	private AdRequestManager(Context context) {
		initContext(context);
		AdLog.logStart(context);
		if (checkAppId()) {
			ensureInteractionTimer();
		}
	}

	/**
	 * Restarts the throttle window. It cancels any previous count task and schedules a new
	 * TimerCountTask on the reused refresh timer, starting now and repeating every 1000 ms.
	 */
	private void startRefreshTimer() {
		this.timerCount = 0;
		if (refreshTimer == null) {
			refreshTimer = new Timer();
		}
		if (refreshTask != null) {
			refreshTask.cancel();
		}
		refreshTask = new TimerCountTask(this);
		refreshTimer.schedule(refreshTask, 0, 1000);
	}

	/**
	 * Drops the current ad and all queued ads, and marks the config closed with the given ad type
	 * as the reason.
	 */
	private void clearAdCache(int adType) {
		AdQueue.getInstance().current = null;
		AdQueue.getInstance().ads.clear();
		AdConfig.closed = true;
		AdConfig.closeReason = adType;
	}

	protected static void initContext(Context context) {
		if (appContext == null) {
			appContext = context;
		}
	}

	protected static boolean isInitialized() {
		return appContext != null;
	}

	/**
	 * Double-checked locking on the volatile field, so only one instance is built even when
	 * several threads call this first.
	 */
	protected static AdRequestManager getInstance() {
		if (instance == null) {
			synchronized (AdRequestManager.class) {
				if (instance == null) {
					instance = new AdRequestManager(appContext);
				}
			}
		}
		return instance;
	}

	protected void loadAd(final int adType, final String adName, final ImpressionCallback responseCallback) {
		if (!AdUtils.isNetworkAvailable(appContext)) {
			if (responseCallback != null) {
				AdLog.logDebug("network is not connected");
				AdLog.logInfo("暂时无法连接网络，请检查您的网络设置");
				responseCallback.impressionResponsedCallback(2005);
			}
		} else if (interactionTimer == null) {
			if (responseCallback != null) {
				AdLog.logDebug("interactionTimer is null");
				responseCallback.impressionResponsedCallback(2005);
			}
		} else {
			interactionTimer.schedule(new ImpressionTask(this, responseCallback, adType, adName), 0);
		}
	}

	protected void refreshAd(final AdResponseListener adCallback) {
		// Throttle: refused with 2006 while timerCount is below 15.
		if (this.timerCount < 15) {
			AdLog.logDebug("timerCount:return" + timerCount);
			AdLog.logInfo("对不起，广告刷新过快. 请稍后再尝试");
			if (adCallback != null) {
				adCallback.adResponsedCallback(2006, null);
			}
			return;
		}
		AdLog.logDebug("timerCount:start" + timerCount);
		// The window restarts before the network check. So a refresh that then fails for lack of
		// network still starts a new wait.
		startRefreshTimer();
		if (!AdUtils.isNetworkAvailable(appContext)) {
			if (adCallback != null) {
				AdLog.logDebug("network:not available");
				AdLog.logInfo("暂时无法连接网络，请检查您的网络设置");
				adCallback.adResponsedCallback(2005, null);
			}
		} else if (interactionTimer == null) {
			if (adCallback != null) {
				AdLog.logDebug("interactionTimer is null");
				adCallback.adResponsedCallback(2005, null);
			}
			// This call fails, but the new timer lets later loadAd and refreshAd calls be
			// scheduled.
			interactionTimer = new Timer();
		} else {
			interactionTimer.schedule(new AdRefreshTask(this, adCallback), 0);
		}
	}

	protected void requestFullScreenAd(String adName) {
		loadAd(1007, adName, createCallback(1007));
	}

	protected void requestBannerAd(String adName) {
		loadAd(1006, adName, createCallback(1006));
	}

	protected void requestInsertAd(String adName) {
		loadAd(1005, adName, createCallback(1005));
	}

	private ImpressionCallback createCallback(int adType) {
		return new ImpressionCallbackHandler(this);
	}

	private void ensureInteractionTimer() {
		if (interactionTimer == null) {
			interactionTimer = new Timer();
		}
	}

	/**
	 * Uses a fresh AdLoader for each call and returns whatever its requestAd reports.
	 */
	private boolean fetchAd(AdResponseListener adCallback) {
		AdLoader responseHandler = new AdLoader();
		responseHandler.setOnADResponsedListener(adCallback);
		boolean initialized = responseHandler.requestAd(appContext);
		return initialized;
	}

	private boolean checkAppId() {
		boolean validated = true;
		String appid = AdSettings.getAppKey();
		if (appid == null) {
			AdLog.logInfo("没有设置APPID！");
			validated = false;
		} else if (appid.length() > 1 && appid.charAt(1) == 45 && appid.charAt(0) != 49) {
			AdLog.logInfo("APPID不合法！");
			validated = false;
		}

		return validated;
	}

	/**
	 * Post-increment: returns the count before adding one.
	 */
	static int nextTimerCount(AdRequestManager instance) {
		return instance.timerCount ++;
	}

	static boolean requestAd(AdRequestManager amanager, AdResponseListener callback) {
		return amanager.fetchAd(callback);
	}

	static void clearAdCacheOf(
			AdRequestManager configService,
			int adType) {
		configService.clearAdCache(adType);
	}
}
