package com.mt.airad;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.IntentFilter;
import android.os.Environment;
import android.os.Looper;

import adserver.AdServer;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.renrilin.test.ExampleActivity;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * The host's part under Robolectric: an app activity holding the banner, external storage
 * mounted, the phone permissions granted, intents that no activity resolves failing as on a
 * device, and an app that opens tel:, smsto:, market: and web addresses and mail.
 */
class AdHost {
	/**
	 * One viewer that resolves VIEW for tel, smsto, market and http, and SEND for mail.
	 */
	static final ComponentName VIEWER = new ComponentName("host.viewer", "host.viewer.Viewer");

	static Activity start() {
		Activity host = Robolectric.buildActivity(Activity.class).setup().windowFocusChanged(true).get();
		// Storage and permissions are in place before the tracker and registry get the host.
		prepare();
		AdTracker.init(host);
		AdRegistry.appContext = host;
		return host;
	}

	/** The host's part that every banner needs. */
	static void prepare() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Registers 100000 blocks for external storage, all free and available.
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION,
				Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE);
		// Starting an intent that no activity resolves now throws ActivityNotFoundException, as on
		// a device.
		shadowOf(app).checkActivities(true);
		shadowOf(app.getPackageManager()).addActivityIfNotPresent(VIEWER);
		for (String scheme : new String[] {"tel", "smsto", "market", "http"}) {
			IntentFilter filter = new IntentFilter("android.intent.action.VIEW");
			filter.addCategory("android.intent.category.DEFAULT");
			filter.addDataScheme(scheme);
			shadowOf(app.getPackageManager()).addIntentFilterForActivity(VIEWER, filter);
		}
		// A filter with a MIME type can throw a checked MalformedMimeTypeException, which fails
		// the test here.
		try {
			IntentFilter mail = new IntentFilter("android.intent.action.SEND", "message/rfc822");
			mail.addCategory("android.intent.category.DEFAULT");
			shadowOf(app.getPackageManager()).addIntentFilterForActivity(VIEWER, mail);
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the main looper until done holds, for at most the given seconds. */
	static void waitFor(int seconds, BooleanSupplier done) throws InterruptedException {
		// Checks up to seconds × 100 times, 10 ms apart, so 30 s gives 3000 tries. A last idle and
		// check follow.
		for (int i = 0; i < seconds * 100 && !done.getAsBoolean(); i++) {
			idle();
			Thread.sleep(10);
		}
		idle();
		assertTrue(done.getAsBoolean());
	}

	/** The stand-in ad server on this machine, and the setting that points the library at it. */
	static AdServer serve(String... appIds) throws Exception {
		AdServer server = new AdServer(appIds);
		// The library reads its server address from the airad.server system property.
		System.setProperty("airad.server", server.base());
		return server;
	}

	/** The library's example in a focused window, its banner telling the listener. */
	static AdBannerView example(AirADListener listener) {
		prepare();
		ActivityController<ExampleActivity> example = Robolectric.buildActivity(ExampleActivity.class).setup();
		// The content's first child is adView1, and its first child is the AirAD.
		ViewGroup adView = (ViewGroup) ((ViewGroup) example.get().findViewById(android.R.id.content)).getChildAt(0);
		AirAD ad = (AirAD) adView.getChildAt(0);
		ad.setAirADListener(listener);
		// Focus comes after the listener is set, so the listener hears from the first ad on.
		example.windowFocusChanged(true);
		return AirAD.getAdContainer(ad);
	}

	/** The banner's ad page with the address, once the banner shows it. */
	static WebView shown(AdBannerView banner, String address) throws InterruptedException {
		// The ad page is the banner's second-to-last child. Waits up to 30 s for it to show this
		// address while the banner is visible.
		waitFor(30, () -> banner.getVisibility() == View.VISIBLE && address.equals(
				shadowOf((WebView) banner.getChildAt(banner.getChildCount() - 2)).getLastLoadedUrl()));
		return (WebView) banner.getChildAt(banner.getChildCount() - 2);
	}
}
