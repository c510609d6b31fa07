package com.mt.airad;

import static org.junit.Assert.assertEquals;

import android.view.View;

import org.junit.Test;

public class BannerTest extends StandInServer {
	@Test
	public void aFocusedBannerGoesOnlineAndShowsTheFirstAd() throws Exception {
		AdBannerView banner = AdHost.example(heard);
		AdHost.shown(banner, page("1001"));
		AdHost.waitFor(10, () -> server.requestsTo("bannerShow").size() == 1);
		assertEquals(View.VISIBLE, banner.getVisibility());
		assertEquals("[received, bannerShown]", heard.events.toString());
		// The report of a shown banner carries that ad's ID as a JSON body.
		assertEquals("{\"ID\":\"1001\"}", server.requestsTo("bannerShow").get(0));
	}
}
