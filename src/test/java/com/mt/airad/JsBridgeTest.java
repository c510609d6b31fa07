package com.mt.airad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.webkit.WebView;

import java.net.URLEncoder;
import java.util.concurrent.locks.LockSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowVibrator;

@RunWith(RobolectricTestRunner.class)
public class JsBridgeTest {
	private Activity host;
	private AirAD airAD;
	private WebView page;

	/** A banner's ad page, joined to its bridge as the banner joins it. */
	@Before
	public void showAdPage() {
		host = AdHost.start();
		AdData ad = new AdData();
		ad.target = "ad7";
		ad.baseUrl = "http://ads.test/";
		ad.linkUrl = "page.html";
		WebViewHolder holder = new WebViewHolder(ad);
		holder.webView = page = new WebView(host);
		// The bridge's actions read the current ad; its target ad7 comes back as adID in the
		// loadAd call below.
		AdQueue.getInstance().current = holder;
		// airAD is kept so the mic test can move the banner's window focus.
		AdBannerView.bindEntryFor(AirAD.getAdContainer(airAD = new AirAD(host)), holder);
	}

	/** What the page's call answers: the script the bridge loads back into the page. */
	private String call(String namespace, String callbackId, String message) throws Exception {
		// The page calls with a url of the form js-frame:namespace:callbackId:message, with the
		// message URL-encoded.
		shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page,
				"js-frame:" + namespace + ":" + callbackId + ":" + URLEncoder.encode(message, "UTF-8"));
		// The answer is the last url loaded into the page.
		return shadowOf(page).getLastLoadedUrl();
	}

	/**
	 * Values are inserted without escaping, so none may hold a double quote.
	 */
	private static String action(String addr, String sub, String body) {
		return "{\"ADDR\":\"" + addr + "\",\"SUB\":\"" + sub + "\",\"BODY\":\"" + body + "\"}";
	}

	@Test
	public void dataCallsAnswerThePageCallback() throws Exception {
		assertEquals("javascript:NativeBridge.resultForCallback(3,[{\"version\":\"1.0.0\"}])", call("version", "3", "{}"));
		assertTrue(call("deviceInfo", "4", "{}").contains("\"sdkVersion\":\"1.3\""));
		// No location is known here, so both fields come back as "0".
		assertEquals("javascript:NativeBridge.resultForCallback(5,[{\"lon\":\"0\",\"lat\":\"0\"}])", call("location", "5", "{}"));
		// setData stores BODY under SUB, and getData reads it back by SUB.
		assertEquals("javascript:NativeBridge.resultForCallback(6,[{}])", call("setData", "6", action("", "colour", "blue")));
		assertEquals("javascript:NativeBridge.resultForCallback(7,[{\"colour\":\"blue\"}])",
				call("getData", "7", "{\"SUB\":\"colour\"}"));
	}

	@Test
	public void sensorsArePreparedOpenedReportedAndClosed() throws Exception {
		SensorManager sensors = (SensorManager) host.getSystemService(Context.SENSOR_SERVICE);
		Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		shadowOf(sensors).addSensor(accelerometer);

		assertTrue(call("accelerometer", "8", "{\"ADDR\":\"prepare\"}").endsWith("(8,[{\"prepare\":\"true\"}])"));
		// No light sensor was added to the shadow manager, so prepare answers false.
		assertTrue(call("light", "9", "{\"ADDR\":\"prepare\"}").endsWith("(9,[{\"prepare\":\"false\"}])"));
		assertTrue(call("accelerometer", "10", "{\"ADDR\":\"open\"}").endsWith("(10,[{\"open\":\"true\"}])"));
		// open registers a listener with the sensor manager.
		assertTrue(!shadowOf(sensors).getListeners().isEmpty());

		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
				.setSensor(accelerometer).setValues(new float[] {1f, 2f, 3f}).build());
		// Readings go to the open call's callback id, 10, negated and ten times smaller: 1, 2, 3
		// give -0.1, -0.2, -0.3.
		assertEquals("javascript:NativeBridge.resultForCallback(10,[{\"x\":\"-0.1\",\"y\":\"-0.2\",\"z\":\"-0.3\"}])",
				shadowOf(page).getLastLoadedUrl());

		assertTrue(call("accelerometer", "11", "{\"ADDR\":\"close\"}").endsWith("(11,[{}])"));
		// close removes that listener.
		assertTrue(shadowOf(sensors).getListeners().isEmpty());
	}

	@Test
	public void actionsStartTheirIntents() throws Exception {
		call("vibrator", "1", action("120", "", ""));
		// ADDR is the vibration time in milliseconds.
		assertEquals(120, ((ShadowVibrator) shadowOf((android.os.Vibrator) host.getSystemService(Context.VIBRATOR_SERVICE))).getMilliseconds());

		String[][] cases = {
				{"tel", action("5551234", "", ""), "tel:5551234"},
				{"sms", action("5551234", "", "hello"), "smsto:5551234"},
				{"market", action("market://details?id=x.y", "", ""), "market://details?id=x.y"},
				{"download", action("http://ads.test/app.apk", "", ""), "http://ads.test/app.apk"}};
		for (String[] c : cases) {
			call(c[0], "2", c[1]);
			// The namespace is the assertion message, so a failure names its case.
			assertEquals(c[0], c[2], shadowOf(host).getNextStartedActivity().getDataString());
		}
		call("mailto", "2", action("me@mail.test", "Hi", "text"));
		Intent mail = shadowOf(host).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertEquals("me@mail.test", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);

		call("href", "2", action("http://ads.test/more.html", "", ""));
		Intent href = shadowOf(host).getNextStartedActivity();
		// href opens MultiAD as the internal browser at ADDR.
		assertEquals(MultiAD.class.getName(), href.getComponent().getClassName());
		assertEquals("internalBrowser", href.getStringExtra("type"));
		assertEquals("http://ads.test/more.html", href.getStringExtra("adURL"));
		call("loadAd", "2", action("http://ads.test/next.html", "", ""));
		Intent loadAd = shadowOf(host).getNextStartedActivity();
		assertEquals("http://ads.test/next.html", loadAd.getStringExtra("adURL"));
		// adID is the current ad's target.
		assertEquals("ad7", loadAd.getStringExtra("adID"));

		// with no ad showing, the action is taken all the same
		AdQueue.getInstance().current = null;
		call("tel", "2", action("5551234", "", ""));
		assertEquals("tel:5551234", shadowOf(host).getNextStartedActivity().getDataString());
	}

	private static boolean micRecording() {
		// The mic counts as recording while an AudioLevelMonitor thread is alive.
		return Thread.getAllStackTraces().keySet().stream().anyMatch(thread -> thread instanceof AudioLevelMonitor);
	}

	@Test
	public void theMicStopsWhileTheBannerHasNoFocus() throws Exception {
		// a microphone that fills its buffer every 20 ms, as a device's does
		ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
			@Override
			public int readInByteArray(byte[] buffer, int offset, int size, boolean blocking) {
				LockSupport.parkNanos(20000000L);
				return size;
			}
		});
		assertTrue(call("mic", "12", "{\"ADDR\":\"open\"}").endsWith("(12,[{\"open\":\"true\"}])"));
		// Once a loudness result reaches the page, the monitor is known to be running.
		AdHost.waitFor(5, () -> shadowOf(page).getLastLoadedUrl().contains("loudness"));

		// Losing window focus stops the recording thread, and regaining it starts the thread again
		// while the mic stays open.
		airAD.onWindowFocusChanged(false);
		AdHost.waitFor(5, () -> !micRecording());
		airAD.onWindowFocusChanged(true);
		// There is no wait here: the thread must already be running when
		// onWindowFocusChanged(true) returns.
		assertTrue(micRecording());
		call("mic", "13", "{\"ADDR\":\"close\"}");
		AdHost.waitFor(5, () -> !micRecording());
	}
}
