package com.mt.airad;

import static org.junit.Assert.assertNull;

import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

public class RefusedRequestTest extends StandInServer {
	/** A request of a kind that the server does not take. */
	private static RequestConfig request(String kind) {
		RequestConfig item = new RequestConfig();
		item.name = kind;
		item.body = "{}";
		item.timeout = AdConstants.CONNECT_TIMEOUT;
		return item;
	}

	@Test
	public void refusedRequestsLeaveTheirConnectionsToTheNextOnes() throws Exception {
		PreferenceStore.initInstance(AdHost.start());
		// each client pools two connections to a server: a third request waits for a freed one
		Executors.newSingleThreadExecutor().submit(() -> {
			// Three rounds exceed the two pooled connections, so a connection kept by a refused
			// request stalls the third round until the 20 s timeout.
			for (int i = 0; i < 3; i++) {
				assertNull(HttpSessionClient.getInstance().send(request("longLat")));
				assertNull(DataCollectionClient.getInstance().sendRequest(request("longLat")));
			}
			return null;
		}).get(20, TimeUnit.SECONDS);
	}
}
