package com.mt.airad;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

/**
 * With GPS mode on, the ad request carries the device's last known location; with it off, not.
 */
abstract class GpsTest extends StandInServer {
	protected JSONObject adRequestWith(AirAD.GPSMode mode) throws Exception {
		// The mode is set before the banner is built, so the banner's ad request is made under it.
		AirAD.setGPSMode(mode);
		Location here = new Location(LocationManager.GPS_PROVIDER);
		here.setLatitude(31.25);
		here.setLongitude(121.5);
		// This is the GPS provider's last known location, 31.25 by 121.5, which GPS_ON sends.
		shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
				.setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
		AdHost.shown(AdHost.example(heard), page("1001"));
		// There is exactly one ad request, so get(0) is the one made under this mode.
		assertEquals(1, server.requestsTo("ad").size());
		return new JSONObject(server.requestsTo("ad").get(0));
	}
}
