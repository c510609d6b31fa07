package com.mt.airad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StatisticsTest extends StandInServer {
	@Test
	public void theLibrarysTimerSendsTheCachedStatisticsAndEmptiesTheCache() throws Exception {
		AdHost.shown(AdHost.example(heard), page("1001"));
		AdTracker tracker = AdTracker.getInstance();
		// Events 102 and 104 for ad 1001 wait in the cache and are not sent at once.
		tracker.recordAdEventUrl("102", "1001", "", page("1001"));
		tracker.recordAdEventUrl("104", "1001", "", page("1001"));
		assertTrue(AdTracker.getRecords(tracker).getCacheSize() > 0);

		// The library's own timer sends them, and up to 20 s is allowed for it.
		AdHost.waitFor(20, () -> !server.requestsTo("DataCollection").isEmpty());
		String sent = server.requestsTo("DataCollection").get(0);
		assertTrue(sent, sent.contains("act=102") && sent.contains("act=104"));
		// Sending empties the cache.
		assertEquals(0, AdTracker.getRecords(tracker).getCacheSize());
	}
}
