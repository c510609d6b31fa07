package com.mt.airad;

import adserver.AdServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Runs a test against the stand-in ad server on this machine, with web views that load pages and
 * an ActivityManager that answers as a device does.
 * Each such test has a class of its own: the SDK keeps its state in statics for the process.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {PageLoadingWebView.class, DeviceActivityManager.class})
abstract class StandInServer {
	protected final AirADTest.Heard heard = new AirADTest.Heard();
	protected AdServer server;

	@Before
	public void startServer() throws Exception {
		// Each test gets a new server on a free port.
		server = AdHost.serve();
	}

	@After
	public void stopServer() {
		// A test that replaces server must stop the old one itself, as ExpiredSessionTest does;
		// only the last one is stopped here.
		server.stop();
	}

	protected String page(String id) {
		// This is the page url that an ad's BU names on this server.
		return server.base() + "/ads/" + id + ".html";
	}

	/** The example's banner in manual refresh mode, once a refresh has shown the second queued ad. */
	protected AdBannerView manualBannerShowingBothAds() throws InterruptedException {
		AdBannerView banner = AdHost.example(heard);
		AirAD ad = (AirAD) banner.getParent();
		ad.setRefreshMode(AirAD.RefreshMode.REFRESH_MODE_MANUAL);
		AdHost.shown(banner, page("1001"));
		// In manual mode, the second ad shows only after refreshAD.
		ad.refreshAD();
		AdHost.shown(banner, page("1002"));
		return banner;
	}
}
