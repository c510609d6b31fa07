/*
 * Holds the banner background mode, refresh mode and refresh interval for an ad container layout.
 * Each getter replaces an unset zero with a default, so a value can be read before any setter
 * runs.
 */
package com.mt.airad;

import android.content.Context;
import android.widget.RelativeLayout;

class AdContainerView extends RelativeLayout{
	private int bannerBgMode;
	private int refreshMode;
	private int refreshInterval;
	protected final int modeSmall=1;
	protected final int modeMedium=2;
	protected final int modeLarge=1;
	protected final int modeFull=2;
	protected AdContainerView(Context context) {
		super(context);
	}
	
	/**
	 * Zero counts as unset and becomes 1 on the first read. A later setter call still overrides
	 * it.
	 */
	protected int getBannerBgMode(){
		if (bannerBgMode == 0){
			this.bannerBgMode = 1;
		}
		return bannerBgMode;
	}

	protected void setBannerBgMode(int bannerBgMode){
		this.bannerBgMode = bannerBgMode;
	}
	
	protected int getRefreshMode(){
		if (refreshMode == 0){
			this.refreshMode = 1;
		}
		return refreshMode;
	}
	
	protected void setRefreshMode(int refreshMode){
		this.refreshMode = refreshMode;
	}

	// 刷新间隔以毫秒计，最少 15000
	protected int getRefreshInterval(){
		if(this.refreshInterval < 15000){
			this.refreshInterval = 15000;
		}
		return refreshInterval;
	}
	
	/**
	 * Takes seconds and stores milliseconds, raising anything under 15 seconds to 15. For example,
	 * 10 becomes 15000 and 30 becomes 30000.
	 */
	protected void setRefreshInterval(int refreshSeconds){
		if(refreshSeconds * 1000 < 15000){
			refreshSeconds = 15;
		}
		this.refreshInterval = refreshSeconds * 1000;
	}
}
