package com.mt.airad;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

/**
 * Reads the device's last known location into AdGlobals.
 */
class LocationFinder {
	final Activity activity;

	LocationFinder(Activity activity) {
		this.activity = activity;
	}

	protected void updateLocation() {
		LocationManager manager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
		// A missing location permission is logged, not thrown to the caller.
		try {
			// GPS is tried first; the network provider is asked only when GPS has no last fix.
			Location location = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
			if (location == null) {
				location = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
			}
			// With no fix from either provider, the coordinates already in AdGlobals stay
			// unchanged.
			if (location != null) {
				AdGlobals.latitude = String.valueOf(location.getLatitude());
				AdGlobals.longitude = String.valueOf(location.getLongitude());
			}
		} catch (SecurityException e) {
			AdLog.logException("location", e);
		}
	}
}
