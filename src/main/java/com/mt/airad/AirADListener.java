package com.mt.airad;

/**
 * Hears what happens to an AirAD banner and the ad content it opens.
 */
public interface AirADListener {
	/**
	 * Every implementer must supply all six methods; only the failure callback takes an argument.
	 */
	public void onAdReceived();

	public void onAdReceivedFailed(int errorCode);

	public void onAdBannerShown();

	public void onAdContentLoadFinished();

	public void onAdContentShow();

	public void onAdContentClose();
}
