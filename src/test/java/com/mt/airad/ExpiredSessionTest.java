package com.mt.airad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;

public class ExpiredSessionTest extends StandInServer {
	@Test
	public void anExpiredSessionGoesOnlineAgainAndShowsAnAd() throws Exception {
		AdBannerView banner = manualBannerShowingBothAds();
		AirAD ad = (AirAD) banner.getParent();

		// a fresh server, which knows no session, takes over once a refresh is allowed again
		server.stop();
		server = AdHost.serve();
		// Waiting 15 s means refreshAD is no longer refused as too soon, so it reaches the new
		// server.
		Thread.sleep(15000);
		ad.refreshAD();
		AdHost.shown(banner, page("1001"));
		// The new server did not issue the old session, so the first ad request gets CF 2. The SDK
		// then goes online once and asks again, which makes two ad requests.
		assertEquals(1, server.requestsTo("online").size());
		assertEquals(2, server.requestsTo("ad").size());
		assertFalse(heard.events.toString(), heard.events.toString().contains("failed"));
	}
}
