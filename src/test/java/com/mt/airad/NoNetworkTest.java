package com.mt.airad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class NoNetworkTest extends StandInServer {
	@Test
	public void theListenerHearsNoNetworkAndNothingShows() throws Exception {
		// With no active network, the SDK fails with 9005, sends nothing and keeps the banner
		// hidden.
		shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		AdBannerView banner = AdHost.example(heard);
		AdHost.waitFor(10, () -> heard.events.contains("failed 9005"));
		assertEquals(View.GONE, banner.getVisibility());
		// The test uses requests rather than requestsTo, so no path at all may have been called.
		assertTrue(server.requests.isEmpty());
	}
}
