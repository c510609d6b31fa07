package com.mt.airad;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RelativeLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The ad content screen that an ad page opens: an ad page (AdPageView) or, for the type
 * internalBrowser, a page of the internal browser (ToolbarAdView). href and loadAd push a page;
 * closing the last page finishes the screen and tells the banner's listener.
 */
public class MultiAD extends Activity {
	protected Dialog dialog;
	protected Handler closeHandler;
	protected Handler resultHandler;
	protected Handler webPageHandler;
	protected Handler adPageHandler;
	protected String adId;
	protected String adUrl;
	protected String callbackName;
	protected int maxHeight;
	protected int maxWidth;

	private RelativeLayout pagesLayout;
	private ArrayList<AdViewBase> pages = new ArrayList<AdViewBase>();
	private LoadingProgressView loadingView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		closeHandler = new MultiAdHandler(this);
		// resultHandler and closeHandler are the same handler object.
		resultHandler = closeHandler;
		webPageHandler = new WebPageHandler(this);
		adPageHandler = new AdPageHandler(this);
		pagesLayout = new RelativeLayout(this);
		setContentView(pagesLayout);

		Intent intent = getIntent();
		adId = intent.getStringExtra("adID");
		adUrl = intent.getStringExtra("adURL");
		// Any other type, including a missing one, opens an ad page.
		if ("internalBrowser".equals(intent.getStringExtra("type"))) {
			addWebPage(this, adUrl);
		} else {
			addAdPage(this, adId, adUrl);
		}
	}

	static void setPageUrl(MultiAD owner, String url) {
		owner.adUrl = url;
	}

	static void addWebPage(MultiAD owner, String url) {
		ToolbarAdView page = new ToolbarAdView(owner, owner.adId);
		// The page joins the stack and the layout before its content starts loading.
		owner.pushPage(page);
		page.openUrl(url);
	}

	static void addAdPage(MultiAD owner, String adId, String url) {
		AdPageView page = new AdPageView(owner, adId);
		owner.pushPage(page);
		page.loadContent(adId, url);
	}

	/**
	 * The download dialog: opened by the first message of a download (0), moved on by its
	 * progress, closed when it ends (100) or fails (below 0).
	 */
	static void updateProgress(MultiAD owner, int progress, String url) {
		owner.showDownload(progress, url);
	}

	private void pushPage(AdViewBase page) {
		pages.add(page);
		pagesLayout.addView(page, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT));
		// AdTracker is initialized once, when the first page of the process is pushed.
		if (!AdTracker.isInitialized()) {
			AdTracker.init(this);
		}
		// The report takes adId and adUrl as they are now; WebPageHandler sets adUrl before adding
		// a page so the new address is sent.
		webPageHandler.post(new StatReportTask(this, adId, adUrl));
	}

	private void showDownload(int progress, String url) {
		// Until a dialog exists, only progress 0 opens one; other values are dropped.
		if (dialog == null) {
			if (progress == 0) {
				loadingView = new LoadingProgressView(this, url);
				dialog = new AlertDialog.Builder(this).setView(loadingView)
						.setNegativeButton(android.R.string.cancel, new DialogCancelListener(this)).create();
				dialog.setOnCancelListener(new CancelListener(this, url));
				dialog.show();
			}
		} else if (progress < 0 || progress == 100) {
			dialog.dismiss();
			dialog = null;
		} else {
			loadingView.setProgress(progress);
		}
	}

	@Override
	public void onBackPressed() {
		goBack();
	}

	/**
	 * Closes the page on top.
	 */
	protected void goBack() {
		popPage();
	}

	/**
	 * Drops the page on top; with none left the screen finishes and the banner's listener hears
	 * that the ad content closed.
	 */
	protected void popPage() {
		// On an empty stack nothing is removed, but the screen still finishes and message 5 is
		// still sent.
		if (!pages.isEmpty()) {
			pagesLayout.removeView(pages.remove(pages.size() - 1));
		}
		if (pages.isEmpty()) {
			finish();
			AdUtils.sendMessage(AdRegistry.appContext, 5);
		}
	}

	/**
	 * The picture that the page's camera call asked for, fitted to the size it gave, answered to
	 * its callback.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request 3001 is handled, and only while a page is open to receive the answer.
		if (requestCode != 3001 || pages.isEmpty()) {
			return;
		}
		// The picture is read from and written back to this fixed path.
		File picture = new File(Environment.getExternalStorageDirectory() + "/.AirAD/tempFile/camera_pic.jpg");
		// A cancelled capture or a file that cannot be decoded answers "false".
		String answer = "false";
		try {
			if (resultCode == RESULT_OK && fitPicture(picture)) {
				answer = Uri.fromFile(picture).toString();
			}
			// The page on top receives the answer, under the callbackName stored for the camera
			// call.
			JsBridge.invokeCallback(AdViewBase.getLoadTracker(pages.get(pages.size() - 1)), "camera",
					new JSONArray().put(new JSONObject().put("camera", answer)).toString(), callbackName);
		} catch (Exception e) {
			AdLog.logException("camera", e);
		}
	}

	private boolean fitPicture(File file) throws Exception {
		Bitmap picture = BitmapFactory.decodeFile(file.getPath());
		if (picture == null) {
			return false;
		}
		// The scale is capped at 1, so small pictures are never enlarged. For example, 2000x1000
		// with a 500x500 limit gives min(0.25, 0.5) = 0.25, which is 500x250.
		float scale = Math.min(1f, Math.min((float) maxWidth / picture.getWidth(),
				(float) maxHeight / picture.getHeight()));
		// Math.max keeps each side at least 1 pixel, even when a limit is 0 and the scale is 0.
		Bitmap fitted = Bitmap.createScaledBitmap(picture, Math.max(1, (int) (picture.getWidth() * scale)),
				Math.max(1, (int) (picture.getHeight() * scale)), true);
		// The fitted JPEG, at quality 90, overwrites the original file.
		FileOutputStream out = new FileOutputStream(file);
		try {
			return fitted.compress(Bitmap.CompressFormat.JPEG, 90, out);
		} finally {
			out.close();
		}
	}
}
