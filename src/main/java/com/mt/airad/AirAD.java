/*
 * Shows ads in a banner child view and decides when they are fetched and shown. Window focus
 * starts the cycle: gaining focus resumes sensors and schedules an immediate timer task, and
 * losing it pauses sensors and cancels the timer. requestNewAd chooses between a closed SDK, a
 * hidden view, no network, an empty queue that needs a fetch, and a queued ad. displayAd then
 * shows the result and, in automatic mode, schedules the next refresh. Static setters turn the
 * public enums into the integer codes the settings and banner classes take.
 */
package com.mt.airad;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import java.util.Timer;

public class AirAD extends RelativeLayout 
{
	/**
	 * This is equivalent to "123456789". <br/>
	 * Set App Key as TEST_APP_ID to test AirAD.
	 */
	public static final String TEST_APP_ID = "123456789";
	
	
	/**
	 * Invalid App ID error.
	 */
	public static final int ERROR_CODE_WRONG_APP_ID = 9001;

	/**
	 * Invalid parameter error.
	 */
	public static final int ERROR_CODE_WRONG_PARAMS = 9002;

	/**
	 * Invalid IP address error.
	 */
	public static final int ERROR_CODE_WRONG_IP_ADDRESS = 9003;

	/**
	 * Ad is absent.
	 */
	public static final int ERROR_CODE_WRONG_NO_AD = 9004;

	/**
	 * Network is unavailable.
	 */
	public static final int ERROR_CODE_WRONG_NO_NETWORK = 9005;

	/**
	 * Ad service is unavailable.
	 */
	public static final int ERROR_CODE_WRONG_NO_SERVICE = 9006;

	/**
	 * Created lazily and set back to null after cancel, because a cancelled java.util.Timer throws
	 * IllegalStateException on any later schedule call.
	 */
	private Timer timer = null;
	/**
	 * Set by startRequest and cleared by stopTimer or a hidden view; while it is true,
	 * scheduleAdCheck queues nothing, so repeated focus gains don't stack requests.
	 */
	private boolean requestPending = false;
	
	private AdBannerView adContainer;
	protected Handler handler;

	
	protected AirADListener airADListener = null;

	
	/**
	 * Set air ad debug mode
	 * @param debugMode, DebugMode object
	 */
    public static void setDebugMode(DebugMode debugMode) {
		// DEBUG_ON maps to 2 and DEBUG_OFF to 1, while the GPS setter maps GPS_ON to 1, so the two
		// mappings differ and must be edited separately.
		switch (debugMode) {
		case DEBUG_ON:
			AdSettings.setDebugMode(2);	
			break;
		case DEBUG_OFF:
			AdSettings.setDebugMode(1);
			break;
		}
    }
    
    
    /**
     * Set air ad GPS mode
     * @param gps_mode, GPSMode object
     */
    public static void setGPSMode(GPSMode gps_mode) {
		switch (gps_mode) {
		case GPS_OFF:
			AdSettings.setGpsMode(2);	
			break;
		case GPS_ON:
			AdSettings.setGpsMode(1);
			break;
		}
    }
    
    
    /**
     * set APP ID
     * @param app_id
     */
    public static void setAppID(String app_id)
    {
		AdSettings.setAppKey(app_id);
    }
    
    
    /**
     * Constructor
     * @param context
     */
	public AirAD(Context context)
	{
		this(context, null);
	}
	

	/**
     * Constructor
	 * @param context
	 * @param attrs
	 */
	public AirAD(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		
		initHandler();
		
		// init preference
		if(PreferenceStore.getInstance() == null){
			// The cast happens here only when no preference store exists yet, but the focus
			// logging and ownership check cast getContext() as well, so this view needs an
			// Activity context.
			PreferenceStore.initInstance((Activity)context);
		}
		
		adContainer = new AdBannerView(context, this);
		// Colour 0 is fully transparent, so only the banner child draws anything.
		setBackgroundColor(0);
		addView(adContainer);
	}
	
	
	private void stopTimer() 
	{
		// Does nothing when nothing is pending and no timer exists; otherwise it leaves the view
		// ready for a fresh cycle on the next focus gain.
		if (requestPending || timer != null) 
		{
			if (timer != null) 
			{
				timer.cancel();
				timer = null;
			}
			requestPending = false;
		}
	}
	
	
	@Override
	public final void setLayoutParams(ViewGroup.LayoutParams params) 
	{		
		// Both dimensions are forced to WRAP_CONTENT whatever the caller asked for, and the
		// caller's params object is changed in place; null params throw NullPointerException.
		params.height = LayoutParams.WRAP_CONTENT; 
		params.width = LayoutParams.WRAP_CONTENT;

		super.setLayoutParams(params);

	}
	
	private void logVisibility(int visibility) {
		if (visibility == View.VISIBLE) {
			AdLog.logDebug(((Activity)getContext()).getLocalClassName() + "--VISIBLE");
		} else {
			AdLog.logDebug(((Activity)getContext()).getLocalClassName() + "--NOT VISIBLE");
		}
	}
	
	@Override
	protected final void onWindowVisibilityChanged(int visibility) {
		super.onWindowVisibilityChanged(visibility);
		logVisibility(visibility);
	}
	
	
	@Override
	public void onWindowFocusChanged(boolean hasWindowFocus) 
	{
		if (hasWindowFocus) 
		{
			AdLog.logDebug(((Activity)getContext()).getLocalClassName() + "--FOCUS ON");
			AdController.getInstance(getContext()).resumeSensors();
			scheduleAdCheck();
		} 
		else 
		{
			AdLog.logDebug(((Activity)getContext()).getLocalClassName() + "--FOCUS OFF");
			AdController.getInstance(getContext()).pauseSensors();
			stopTimer();
		}
		super.onWindowFocusChanged(hasWindowFocus);
	}
	
	/**
	 * These static helpers let other classes in the package reach the private steps of one given
	 * AirAD.
	 */
	static void triggerRequest(AirAD ad) {
		ad.startRequest();
	}
	
	
	static void closeSdkFrom(AirAD ad, int closeReason) {
		ad.closeSdk(closeReason);
	}
	
	
	static void displayAdFor(AirAD ad, AdData data) {
		ad.displayAd(data);
	}
	
	
	private boolean checkActivityOwnership() {
		// Ads are registered per Activity under its toString key. The first AirAD checked in an
		// Activity owns it, and any other instance there hides itself with GONE and returns false,
		// so it never schedules requests.
		if (AdUtils.getRegisteredAd(((Activity) getContext()).toString()) == null) {
			AdUtils.registerAd(((Activity) getContext()).toString(), this);
		} else if (!AdUtils.getRegisteredAd(((Activity) getContext()).toString())
				.equals(this)) {
			setVisibility(View.GONE);
			return false;
		}
		return true;
	}
	
	private void scheduleAdCheck() {
		if (checkActivityOwnership()) {
			AdLog.logDebug("checkAirAD is true");
			if (!requestPending) {
				AdLog.logDebug("isInRequestCircle is false");
				if (timer == null) {
					timer = new Timer();
				}
				// A delay of 0 runs the task at once, on the timer's own background thread rather
				// than the UI thread.
				timer.schedule(new AdTimerTask(this), 0);
			}
		} else {
			AdLog.logDebug("checkAirAD is false");
		}
	}
	
	
	private boolean isAttachedAndVisible() {
		return hasWindowFocus() && (getVisibility() == View.VISIBLE);
	}

	
	private void displayAd(AdData adData) {
		// A view that is out of focus or not VISIBLE only clears the pending flag, which lets the
		// next focus gain schedule again.
		if (!isAttachedAndVisible()) {
			requestPending = false;
		} else {
			if (adContainer != null) {
				if (AdUtils.isNetworkAvailable(getContext())) {
					AdLog.logDebug("Connection OK");
					AdLog.logDebug("adData is " + (adData == null ? "null"
							: "not null"));
					adContainer.showResponse(adData);
				} else {
					AdLog.logDebug("Connection is NOT OK");
					// Without a network the banner is given null instead of the passed data.
					adContainer.showResponse((AdData) null);
				}
			}
			if (timer == null) {
				timer = new Timer();
			}
			// refresh mode 1 is automatic refresh
			if (adContainer.getRefreshMode() == 1) {
				// java.util.Timer delays are in milliseconds, so getRefreshInterval must return
				// milliseconds here.
				timer.schedule(new AutoRefreshTask(this),
						adContainer.getRefreshInterval());
			}
		}
	}
	

	private void closeSdk(int closeReason) {
		AdLog.logDebug("Close SDK");

		// Drops the current and queued ads, then records the closed flag and reason that
		// requestNewAd checks on every later call.
		AdQueue.getInstance().current = null;
		AdQueue.getInstance().ads.clear();

		AdConfig.closed = true;
		AdConfig.closeReason = closeReason;

		// Clear Sensors
		AdController.getInstance(getContext()).clearListeners();
	}
	
	
	static void loadAd(AirAD ad) {
		ad.requestNewAd();
	}
	

	static AdBannerView getAdContainer(AirAD ad) {
		return ad.adContainer;
	}
	
	
	private void requestNewAd() {
		// Checks run in order. A closed SDK reports its stored reason; a hidden view only clears
		// the pending flag; no network reports ERROR_CODE_WRONG_NO_NETWORK and shows an empty
		// banner; an empty queue starts a fetch with a callback bound to this view; otherwise the
		// queue's next ad is displayed.
		if (AdConfig.closed) {
			if (adContainer != null
					&& adContainer.getVisibility() == View.VISIBLE) {
				displayAd((AdData) null);
			}
			AdUtils.sendMessage(getContext(), 1,
					AdConfig.closeReason);
		} else if (!isAttachedAndVisible()) {
			requestPending = false;
		} else if (!AdUtils.isNetworkAvailable(getContext())) {
			AdLog.logDebug("Connection OK");
			AdUtils.sendMessage(getContext(), 1,
					ERROR_CODE_WRONG_NO_NETWORK);
			AdLog.logInfo("暂时无法连接网络，请检查您的网络设置");
			displayAd((AdData) null);
		} else if (AdQueue.getInstance().ads.isEmpty()) {
			AdRequestManager.initContext(getContext());
			AdRequestManager.getInstance().refreshAd(
					new AdResponseCallback(this));
		} else {
			displayAd(AdQueue.getInstance().advanceIfFinished().controller);

		}
	}

	
	private void initHandler()
	{
		handler = new AirADHandler(this);
	}
	

	private void startRequest() {
		// The flag is set first, so a focus gain during the request doesn't schedule a second one.
		// A current ad is reused only when the network is up; otherwise the flag stays set until
		// stopTimer or a hidden view clears it.
		requestPending = true;
		if (AdQueue.getInstance().current != null) {
			AdLog.logDebug("currentAD is not NULL");
			if (AdUtils.isNetworkAvailable(getContext())) {
				displayAd(AdQueue.getInstance().current.controller);
			}
		} else {
			AdLog.logDebug("currentAD is NULL");
			requestNewAd();
		}
	}
	
	
	/**
	 * Refresh Ad
	 */
	public void refreshAD() {
		// refresh mode 2 is manual refresh
		if (adContainer.getRefreshMode() == 2) {
			requestNewAd();
		}
	}

	
	public enum DebugMode {
		DEBUG_ON, DEBUG_OFF;
	}
	
	
	public enum BannerBGMode {
		BANNER_BG_ON, BANNER_BG_OFF;
	}
	
	
	public enum RefreshMode {
		REFRESH_MODE_AUTO, REFRESH_MODE_MANUAL;
	}
	
	public enum GPSMode {
		GPS_ON, GPS_OFF;
	}
	

	public void setAirADListener(AirADListener airADListener)
	{
		this.airADListener = airADListener;
	}
	
	
	public void setIntervalTime(int seconds) {
		// The seconds value is passed through unchanged.
		adContainer.setRefreshInterval(seconds);
	}
	
	public void setBannerBGMode(BannerBGMode bannerBGMode) {
		
		// BANNER_BG_ON becomes 1 and BANNER_BG_OFF becomes 2 for the banner.
		switch (bannerBGMode) {
		case BANNER_BG_ON:
			adContainer.setBannerBgMode(1);
			break;
		case BANNER_BG_OFF:
			adContainer.setBannerBgMode(2);
			break;
		}
	}

	
	public void setRefreshMode(RefreshMode refreshMode) {

		// REFRESH_MODE_AUTO becomes 1 and REFRESH_MODE_MANUAL becomes 2, the codes that displayAd
		// and refreshAD compare against.
		switch (refreshMode) {
		case REFRESH_MODE_AUTO:
			adContainer.setRefreshMode(1);
			break;
		case REFRESH_MODE_MANUAL:
			adContainer.setRefreshMode(2);
			break;
		}
	}
}
