package com.mt.airad;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;

import org.junit.Test;

public class ManualRefreshTest extends StandInServer {
	@Test
	public void onlyRefreshAdShowsTheNextAdAndTooSoonIsRefused() throws Exception {
		AirAD ad = (AirAD) manualBannerShowingBothAds().getParent();

		final int[] answer = {0};
		// A refresh straight after the last one is refused with 2006.
		AdRequestManager.getInstance().refreshAd(new AdResponseListener() {
			public void adResponsedCallback(int errorCode, ArrayList<AdData> adInfo) {
				answer[0] = errorCode;
			}
		});
		assertEquals(2006, answer[0]);
		ad.refreshAD();
		AdHost.idle();
		// There is one ad request in all, the first. Showing the queued second ad and both later
		// refreshes sent none.
		assertEquals(1, server.requestsTo("ad").size());
	}
}
