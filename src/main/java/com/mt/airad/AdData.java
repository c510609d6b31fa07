/*
 * Holds one ad's content, links, timing and config, plus flags for whether it has been loaded and
 * shown.
 */
package com.mt.airad;

class AdData {
	protected String imageUrl;
	protected String linkUrl;
	protected String baseUrl;
	
	protected String text;
	protected long startTime;
	protected String title;
	protected String target;
	protected AdInfo config;

	protected boolean loaded = false;
	protected boolean shown = false;
	
}
