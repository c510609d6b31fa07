package com.mt.airad;

class AdItem {
	
	protected String adId;
	protected String adUrl;
	protected boolean clickable;
	protected int adType;
	protected String adTitle;

}
