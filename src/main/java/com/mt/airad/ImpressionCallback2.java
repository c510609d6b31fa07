package com.mt.airad;

public interface ImpressionCallback2 {
	
	void impressionResponsedCallback(int code);

}
