/*
 * Callback that receives the integer result code of an impression report.
 */
package com.mt.airad;

public interface ImpressionCallback {
	
	void impressionResponsedCallback(int code);

}
