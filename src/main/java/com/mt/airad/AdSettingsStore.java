package com.mt.airad;

class AdSettingsStore {
	protected static int adTypeValue;
	protected static int placementIdValue;
}
