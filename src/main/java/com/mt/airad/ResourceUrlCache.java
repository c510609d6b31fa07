/*
 * Holds one static string-to-string map shared across the package. It stays null until something
 * assigns it.
 */
package com.mt.airad;

import java.util.HashMap;

class ResourceUrlCache {
	protected static HashMap<String,String> resourceUrls = null;
}
