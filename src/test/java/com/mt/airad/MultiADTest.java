package com.mt.airad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLEncoder;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MultiADTest {
	private Activity host;
	private AirADTest.Heard heard = new AirADTest.Heard();
	private HttpServer server;
	private final CountDownLatch slowPart = new CountDownLatch(1);
	private final AtomicInteger downloads = new AtomicInteger();

	/** A banner showing an ad in the host activity, as an ad page opens MultiAD from it. */
	@Before
	public void showBanner() throws Exception {
		host = AdHost.start();
		AirAD ad = new AirAD(host);
		ad.setAirADListener(heard);
		// Registered under the host's name, so the MultiAD events asserted below reach heard
		// through this AirAD.
		AdUtils.registerAd(host.toString(), ad);
		AdData data = new AdData();
		data.target = "ad7";
		data.linkUrl = "page.html";
		AdQueue.getInstance().current = new WebViewHolder(data);
		ButtonIcons.stopIcon = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);

		// Port 0 picks a free port, which address() reads back.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		// The handler answers 6000 bytes in two writes. With any query, the second write waits on
		// slowPart, which keeps the download under way until the test releases it.
		server.createContext("/pic.png", exchange -> {
			downloads.incrementAndGet();
			exchange.sendResponseHeaders(200, 6000);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(new byte[2000]);
				out.flush();
				if (exchange.getRequestURI().getQuery() != null) {
					slowPart.await();
				}
				out.write(new byte[4000]);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		});
		server.start();
	}

	@After
	public void stopServer() {
		// This releases a handler still held in the slow part, so stop is not left waiting on it.
		slowPart.countDown();
		server.stop(0);
	}

	private String address(String path) {
		return "http://127.0.0.1:" + server.getAddress().getPort() + path;
	}

	private MultiAD open(String type, String url) {
		Intent intent = new Intent(host, MultiAD.class).putExtra("adURL", url).putExtra("adID", "ad7");
		return Robolectric.buildActivity(MultiAD.class, intent.putExtra("type", type)).setup().get();
	}

	private static ViewGroup pages(MultiAD screen) {
		// The pages are the children of the content view's first child, with the last one on top.
		return (ViewGroup) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
	}

	private static AdViewBase top(MultiAD screen) {
		return (AdViewBase) pages(screen).getChildAt(pages(screen).getChildCount() - 1);
	}

	/** A call of the top page's script to the bridge, through the page's web view client. */
	private static void call(MultiAD screen, String namespace, String message) throws Exception {
		AdViewBase page = top(screen);
		shadowOf(page.webView).getWebViewClient().shouldOverrideUrlLoading(page.webView,
				"js-frame:" + namespace + ":9:" + URLEncoder.encode(message, "UTF-8"));
		AdHost.idle();
	}

	/** The last view of the type in the group, looking into its children first. */
	private static View find(ViewGroup group, Class<?> type) {
		View found = null;
		for (int i = 0; i < group.getChildCount(); i++) {
			View child = group.getChildAt(i);
			View inner = child instanceof ViewGroup ? find((ViewGroup) child, type) : null;
			// A later match in the group replaces an earlier one, and a child that matches wins
			// over its own matching descendants.
			found = type.isInstance(child) ? child : inner != null ? inner : found;
		}
		return found;
	}

	/** The page's load events, as the web view gives them to its client. */
	private static void loaded(AdViewBase page) {
		String url = shadowOf(page.webView).getLastLoadedUrl();
		// The web view here calls no client on load, so both events are sent by hand.
		shadowOf(page.webView).getWebViewClient().onPageStarted(page.webView, url, null);
		shadowOf(page.webView).getWebViewClient().onPageFinished(page.webView, url);
		AdHost.idle();
	}

	@Test
	public void internalBrowserNavigatesAndItsCloseEndsTheScreen() {
		MultiAD screen = open("internalBrowser", "http://ads.test/more.html");
		ToolbarAdView page = (ToolbarAdView) top(screen);
		assertEquals("http://ads.test/more.html", shadowOf(page.webView).getLastLoadedUrl());
		shadowOf(page.webView).pushEntryToHistory("http://ads.test/first.html");
		shadowOf(page.webView).pushEntryToHistory("http://ads.test/more.html");
		loaded(page);
		// When the page finishes, the toolbar page loads a script that calls window.js.setData.
		assertTrue(shadowOf(page.webView).getLastLoadedUrl().startsWith("javascript:window.js.setData("));
		// the platform percent-decodes the script's address before it runs: the page's stays whole
		shadowOf(page.webView).getWebViewClient().onPageFinished(page.webView, "http://ads.test/it%27s.html");
		AdHost.idle();
		assertTrue(Uri.decode(shadowOf(page.webView).getLastLoadedUrl()).contains("'http://ads.test/it%27s.html',"));

		// the page's loading moves the bar's progress layer alone
		shadowOf(page.webView).getWebChromeClient().onProgressChanged(page.webView, 40);
		AdHost.idle();
		LayerDrawable bar = (LayerDrawable) ToolbarAdView.getProgressBar(page).getProgressDrawable();
		// Progress 40 gives level 4000, since drawable levels run 0 to 10000 for 0 to 100 percent.
		assertEquals(4000, bar.findDrawableByLayerId(android.R.id.progress).getLevel());
		assertEquals(0, bar.findDrawableByLayerId(android.R.id.secondaryProgress).getLevel());

		// a page asking for the device's location is refused
		boolean[] allowed = {true};
		shadowOf(page.webView).getWebChromeClient().onGeolocationPermissionsShowPrompt("http://ads.test",
				(origin, allow, retain) -> allowed[0] = allow);
		assertFalse(allowed[0]);

		LinearLayout buttons = (LinearLayout) find(page, LinearLayout.class);
		// Clicking the first three buttons calls reload, back and forward once each.
		buttons.getChildAt(0).performClick();
		buttons.getChildAt(1).performClick();
		buttons.getChildAt(2).performClick();
		assertEquals(1, shadowOf(page.webView).getReloadInvocations());
		assertEquals(1, shadowOf(page.webView).getGoBackInvocations());
		assertEquals(1, shadowOf(page.webView).getGoForwardInvocations());

		// The fourth button ends the screen and reports contentClose.
		buttons.getChildAt(3).performClick();
		AdHost.idle();
		assertTrue(screen.isFinishing());
		assertEquals("[contentClose]", heard.events.toString());
	}

	@Test
	public void adPagePushesPagesAndClosesThemOneByOne() throws Exception {
		// A null type opens the ad page, which has its own close button.
		MultiAD screen = open(null, "http://ads.test/ad.html");
		AdPageView page = (AdPageView) top(screen);
		assertEquals("http://ads.test/ad.html", shadowOf(page.webView).getLastLoadedUrl());
		loaded(page);
		ImageButton close = (ImageButton) find(page, ImageButton.class);
		assertEquals(View.VISIBLE, close.getVisibility());
		// Finishing the load shows the close button and reports these two events in this order.
		assertEquals("[contentLoadFinished, contentShow]", heard.events.toString());

		call(screen, "href", "{\"ADDR\":\"http://ads.test/more.html\",\"SUB\":\"\",\"BODY\":\"\"}");
		assertTrue(top(screen) instanceof ToolbarAdView);
		call(screen, "loadAd", "{\"ADDR\":\"http://ads.test/next.html\",\"SUB\":\"\",\"BODY\":\"\"}");
		assertEquals("http://ads.test/next.html", shadowOf(top(screen).webView).getLastLoadedUrl());
		// The stack now holds the ad page, href's toolbar page and, on top, loadAd's page.
		assertEquals(3, pages(screen).getChildCount());

		// Popping both pushed pages leaves the ad page, and the screen stays open.
		screen.popPage();
		screen.popPage();
		assertFalse(screen.isFinishing());
		close.performClick();
		AdHost.idle();
		assertTrue(screen.isFinishing());
		assertTrue(heard.events.contains("contentClose"));
		// the closed page may still be loading
		shadowOf(page.webView).getWebChromeClient().onProgressChanged(page.webView, 50);
		// The test passes if this late progress event on a finished screen throws nothing.
		AdHost.idle();
	}

	@Test
	public void downloadsShowProgressAndOfferTheirDialog() throws Exception {
		MultiAD screen = open(null, "http://ads.test/ad.html");
		call(screen, "saveImg", "{\"ADDR\":\"" + address("/pic.png") + "\",\"SUB\":\"\",\"BODY\":\"\"}");
		// Waits for the alert with the save title, which is offered once the download has ended.
		AdHost.waitFor(5, () -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& "保存图片".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle()));
		// Both of the handler's writes, 2000 and 4000 bytes, reached download/pic.png.
		assertTrue(new File(Environment.getExternalStorageDirectory(), "download/pic.png").length() == 6000);
		// The progress dialog is gone by then.
		assertNull(screen.dialog);

		// a failed download closes its dialog
		call(screen, "saveImg", "{\"ADDR\":\"" + address("/missing.png") + "\",\"SUB\":\"\",\"BODY\":\"\"}");
		// When the 404 ends the download, pendingCounts for its address is back at 0.
		AdHost.waitFor(5, () -> Integer.valueOf(0).equals(AdConfig.pendingCounts.get(address("/missing.png"))) && screen.dialog == null);

		// cancel stops a download under way
		String slow = address("/pic.png?slow");
		// The query makes the handler hold back the last 4000 bytes.
		call(screen, "saveImg", "{\"ADDR\":\"" + slow + "\",\"SUB\":\"\",\"BODY\":\"\"}");
		AdHost.waitFor(5, () -> screen.dialog != null && screen.dialog.isShowing());
		LoadingProgressView progress = (LoadingProgressView) find(
				(ViewGroup) screen.dialog.getWindow().getDecorView(), LoadingProgressView.class);
		// The button inside the progress view cancels the download.
		find(progress, android.widget.Button.class).performClick();
		AdHost.idle();
		// The rest is released only after cancel, so the download cannot have finished first.
		slowPart.countDown();
		AdHost.waitFor(5, () -> screen.dialog == null);
		assertEquals(0, (int) AdConfig.pendingCounts.get(slow));
		// The file named with the query never holds all 6000 bytes.
		assertFalse(new File(Environment.getExternalStorageDirectory(), "download/pic.png?slow").length() == 6000);
	}

	@Test
	public void openAppWithAPictureDownloadsItOnceAndOffersOneShareDialog() throws Exception {
		MultiAD screen = open(null, "http://ads.test/ad.html");
		// This is a send action whose stream extra is the picture's address. The test expects one
		// fetch and one share dialog.
		call(screen, "openApp", new JSONObject().put("ADDR", new JSONObject().put("PKG", "").put("CLASS", "").toString())
				.put("SUB", new JSONObject().put("ACTION", Intent.ACTION_SEND).put("URI", "").toString())
				.put("BODY", new JSONArray().put(new JSONObject().put("key", Intent.EXTRA_STREAM)
						.put("value", address("/pic.png"))).toString()).toString());
		AdHost.waitFor(5, () -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& "分享到".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle()));
		// the bridge's tasks run one after another: once a task queued after them has run, they have
		CountDownLatch tasksRun = new CountDownLatch(1);
		AsyncTask.SERIAL_EXECUTOR.execute(tasksRun::countDown);
		tasksRun.await();
		// This runs what the tasks posted to the main looper.
		AdHost.idle();
		// One openApp call fetches the picture exactly once.
		assertEquals(1, downloads.get());
		assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(dialog -> dialog instanceof android.app.AlertDialog
				&& "分享到".equals(shadowOf((android.app.AlertDialog) dialog).getTitle())).count());
	}

	@Test
	public void cameraAnswersThePageWithThePicture() throws Exception {
		IntentFilter camera = new IntentFilter("android.media.action.IMAGE_CAPTURE");
		camera.addCategory(Intent.CATEGORY_DEFAULT);
		// A camera activity is registered so that the capture intent resolves.
		shadowOf(host.getPackageManager()).addIntentFilterForActivity(AdHost.VIEWER, camera);
		MultiAD screen = open(null, "http://ads.test/ad.html");
		// BODY carries the wanted size, 40 by 40, as a JSON string.
		call(screen, "camera", "{\"ADDR\":\"\",\"SUB\":\"\",\"BODY\":\"{\\\"height\\\":\\\"40\\\",\\\"width\\\":\\\"40\\\"}\"}");
		Intent capture = shadowOf(screen).getNextStartedActivityForResult().intent;
		assertEquals("android.media.action.IMAGE_CAPTURE", capture.getAction());

		// The test writes the picture where the SDK reads the camera's result.
		File picture = new File(Environment.getExternalStorageDirectory(), ".AirAD/tempFile/camera_pic.jpg");
		try (FileOutputStream out = new FileOutputStream(picture)) {
			Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		shadowOf(screen).receiveResult(capture, Activity.RESULT_OK, null);
		// Callback id 9 is the one call() puts in every url. Slashes come escaped, as JSONObject
		// writes them.
		assertEquals("javascript:NativeBridge.resultForCallback(9,[{\"camera\":\"file:\\/\\/" + picture.getPath().replace("/", "\\/") + "\"}])",
				shadowOf(top(screen).webView).getLastLoadedUrl());
	}
}
