package com.mt.airad;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class AutoRefreshTest extends StandInServer {
	@Test
	public void theNextAdShowsAfterTheInterval() throws Exception {
		AdBannerView banner = AdHost.example(heard);
		AdHost.shown(banner, page("1001"));
		long shown = System.currentTimeMillis();
		AdHost.shown(banner, page("1002"));
		// The next ad shows at least 14 s after the first, and both come from one ad request.
		assertEquals(true, System.currentTimeMillis() - shown >= 14000);
		assertEquals(1, server.requestsTo("ad").size());
	}
}
