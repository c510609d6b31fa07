/*
 * Plain data holder with package-visible title, type and URL strings for one ad.
 */
package com.mt.airad;

class AdInfo {

	protected String adTitle;
	
	protected String adType;
	
	protected String adUrl;
}
