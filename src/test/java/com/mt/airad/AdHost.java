package com.mt.airad;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.IntentFilter;
import android.os.Environment;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * The host's part under Robolectric: an app activity holding the banner, external storage
 * mounted, the phone permissions granted, intents that no activity resolves failing as on a
 * device, and an app that opens tel:, smsto:, market: and web addresses and mail.
 */
class AdHost {
	static final ComponentName VIEWER = new ComponentName("host.viewer", "host.viewer.Viewer");

	static Activity start() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Activity host = Robolectric.buildActivity(Activity.class).setup().windowFocusChanged(true).get();
		Application app = host.getApplication();
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION,
				Manifest.permission.ACCESS_COARSE_LOCATION);
		shadowOf(app).checkActivities(true);
		shadowOf(app.getPackageManager()).addActivityIfNotPresent(VIEWER);
		for (String scheme : new String[] {"tel", "smsto", "market", "http"}) {
			IntentFilter filter = new IntentFilter("android.intent.action.VIEW");
			filter.addCategory("android.intent.category.DEFAULT");
			filter.addDataScheme(scheme);
			shadowOf(app.getPackageManager()).addIntentFilterForActivity(VIEWER, filter);
		}
		try {
			IntentFilter mail = new IntentFilter("android.intent.action.SEND", "message/rfc822");
			mail.addCategory("android.intent.category.DEFAULT");
			shadowOf(app.getPackageManager()).addIntentFilterForActivity(VIEWER, mail);
		} catch (Exception e) {
			throw new AssertionError(e);
		}
		AdTracker.init(host);
		AdRegistry.appContext = host;
		return host;
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}
}
