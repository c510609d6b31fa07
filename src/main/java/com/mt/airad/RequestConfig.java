package com.mt.airad;

/**
 * Holds one request's settings; callers set the fields directly.
 */
class RequestConfig {
	
	protected String body;
	protected String url;
	protected boolean newClient;
	protected int timeout;
	protected String name;

}
