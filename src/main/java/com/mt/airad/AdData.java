package com.mt.airad;

class AdData {
	protected String imageUrl;
	protected String linkUrl;
	protected String adId;
	
	protected String text;
	protected long expireTime;
	protected String title;
	protected String target;
	protected AdInfo config;

	protected boolean loaded = false;
	protected boolean shown = false;
	
}
