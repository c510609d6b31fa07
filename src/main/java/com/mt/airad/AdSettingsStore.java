package com.mt.airad;

class AdSettingsStore {
	/**
	 * Static values shared by the whole process, zero until they are set.
	 */
	protected static int debugModeValue;
	protected static int gpsModeValue;
}
