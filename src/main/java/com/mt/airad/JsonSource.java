/*
 * Lets an object hand out its data as a JSON string.
 */
package com.mt.airad;

interface JsonSource {
	String getJSONString();
}
