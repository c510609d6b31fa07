package com.mt.airad;

import android.content.Context;
import android.widget.RelativeLayout;

class AdContainerView extends RelativeLayout{
	private int layoutType;
	private int sizeType;
	private int refreshInterval;
	protected final int modeSmall=1;
	protected final int modeMedium=2;
	protected final int modeLarge=1;
	protected final int modeFull=2;
	protected AdContainerView(Context context) {
		super(context);
	}
	
	protected int getLayoutType(){
		if (layoutType == 0){
			this.layoutType = 1;
		}
		return layoutType;
	}

	protected void setLayoutType(int layoutType){
		this.layoutType = layoutType;
	}
	
	protected int getSizeType(){
		if (sizeType == 0){
			this.sizeType = 1;
		}
		return sizeType;
	}
	
	protected void setSizeType(int sizeType){
		this.sizeType = sizeType;
	}

	// 刷新间隔以毫秒计，最少 15000
	protected int getRefreshInterval(){
		// An interval never set reads as 0 here and is raised to the 15000 floor.
		if(this.refreshInterval < 15000){
			this.refreshInterval = 15000;
		}
		return refreshInterval;
	}
	
	protected void setRefreshInterval(int refreshSeconds){
		// Takes seconds but stores milliseconds; anything under 15 seconds, including zero or
		// negative, becomes 15, e.g. 10 gives 15000 and 30 gives 30000.
		if(refreshSeconds * 1000 < 15000){
			refreshSeconds = 15;
		}
		this.refreshInterval = refreshSeconds * 1000;
	}
}
