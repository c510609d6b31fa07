package com.mt.airad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.telephony.TelephonyManager;

import com.renrilin.test.adView1;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AirADTest {
	/** Records what an AirADListener hears. */
	static class Heard implements AirADListener {
		final List<String> events = new ArrayList<String>();

		public void onAdReceived() { events.add("received"); }
		public void onAdReceivedFailed(int errorCode) { events.add("failed " + errorCode); }
		public void onAdBannerShown() { events.add("bannerShown"); }
		public void onAdContentLoadFinished() { events.add("contentLoadFinished"); }
		public void onAdContentShow() { events.add("contentShow"); }
		public void onAdContentClose() { events.add("contentClose"); }
	}

	@Test
	public void settingsReachTheSdkAndTheBanner() {
		// Only the first app id is kept.
		AirAD.setAppID("first");
		AirAD.setAppID("second");
		assertEquals("first", AdSettings.getAppKey());
		AirAD.setDebugMode(AirAD.DebugMode.DEBUG_ON);
		AirAD.setDebugMode(AirAD.DebugMode.DEBUG_OFF);
		// DEBUG_OFF is 2, and so is GPS_OFF.
		assertEquals(2, AdSettings.getDebugMode());
		AirAD.setGPSMode(AirAD.GPSMode.GPS_OFF);
		assertEquals(2, AdSettings.getGpsMode());

		AirAD ad = new AirAD(AdHost.start());
		AdBannerView banner = AirAD.getAdContainer(ad);
		// A 10 s interval is raised to 15000 ms, and 30 s becomes 30000 ms.
		ad.setIntervalTime(10);
		assertEquals(15000, banner.getRefreshInterval());
		ad.setIntervalTime(30);
		assertEquals(30000, banner.getRefreshInterval());
		ad.setBannerBGMode(AirAD.BannerBGMode.BANNER_BG_OFF);
		assertEquals(2, banner.getBannerBgMode());
		ad.setRefreshMode(AirAD.RefreshMode.REFRESH_MODE_MANUAL);
		assertEquals(2, banner.getRefreshMode());

		// the example view, inflated from a layout, keeps the layout's attributes
		adView1 example = new adView1(ad.getContext(),
				Robolectric.buildAttributeSet().addAttribute(android.R.attr.paddingLeft, "7px").build());
		assertEquals(7, example.getPaddingLeft());
	}

	@Test
	public void aHostWithoutThePhonePermissionStillDescribesItsDevice() {
		Activity host = AdHost.start();
		PackageInfo app = shadowOf(host.getPackageManager()).getInternalMutablePackageInfo(host.getPackageName());
		// The permission is both dropped from the request and denied, so the device id is "" while
		// the OS name stays "android".
		app.requestedPermissions = Arrays.stream(app.requestedPermissions)
				.filter(permission -> !permission.equals(Manifest.permission.READ_PHONE_STATE)).toArray(String[]::new);
		shadowOf((TelephonyManager) host.getSystemService(Context.TELEPHONY_SERVICE)).setReadPhoneStatePermission(false);
		AdLoader.collectDeviceInfo(host);
		assertEquals("", DeviceInfo.deviceId);
		assertEquals("android", DeviceInfo.osName);
	}

	@Test
	public void refreshAdRequestsOnlyInManualMode() {
		Activity host = AdHost.start();
		AirAD ad = new AirAD(host);
		Heard heard = new Heard();
		ad.setAirADListener(heard);
		AdUtils.registerAd(host.toString(), ad);
		// a closed SDK answers each request with its reason
		AdConfig.closed = true;
		AdConfig.closeReason = AirAD.ERROR_CODE_WRONG_APP_ID;

		// In the default mode refreshAD sends nothing and the listener hears nothing.
		ad.refreshAD();
		AdHost.idle();
		assertTrue(heard.events.isEmpty());
		ad.setRefreshMode(AirAD.RefreshMode.REFRESH_MODE_MANUAL);
		ad.refreshAD();
		AdHost.idle();
		assertEquals("[failed 9001]", heard.events.toString());
	}
}
