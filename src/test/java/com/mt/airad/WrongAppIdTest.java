package com.mt.airad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Test;

public class WrongAppIdTest extends StandInServer {
	@Test
	public void theServerRefusesAndTheSdkCloses() throws Exception {
		AirAD.setAppID("987654321");
		AdBannerView banner = AdHost.example(heard);
		AdHost.waitFor(10, () -> heard.events.contains("failed 9001"));
		assertTrue(server.requestsTo("online").get(0).contains("\"AI\":\"987654321\""));
		assertTrue(AdConfig.closed);
		// The SDK closes itself with the wrong-app-id reason and never asks for an ad.
		assertEquals(AirAD.ERROR_CODE_WRONG_APP_ID, AdConfig.closeReason);
		assertEquals(View.GONE, banner.getVisibility());
		assertTrue(server.requestsTo("ad").isEmpty());
	}
}
