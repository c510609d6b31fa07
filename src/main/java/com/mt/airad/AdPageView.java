/*
 * Full-screen ad page that loads a URL through its base class and overlays a close button, a cover
 * image and a horizontal progress bar. Load progress reaches ProgressHandler, which keeps the bar
 * indeterminate until progress hits 100 and then tells HideViewHandler to hide it. A click on the
 * close button stops loading, returns the hosting MultiAD activity and hides the button. Static
 * accessors expose private state to package code.
 */
package com.mt.airad;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

class AdPageView extends AdViewBase {
	/**
	 * Display scale factor, read once in the constructor. Sizes below are multiplied by it, so at
	 * 1.5 a base of 40 becomes 60 pixels.
	 */
	private float density = 0;
	private String adId;
	private ImageButton closeButton;
	private ProgressBar progressBar;

	protected AdPageView(Context context, String adId) {
		super(context, adId);
		this.adId = adId;
		readDensity(context);
	}

	private void readDensity(Context context) {
		density = context.getResources().getDisplayMetrics().density;
	}

	/**
	 * The handlers passed here already exist, because field initializers run before the
	 * constructor body. The overlay views are added after loading starts.
	 */
	protected void loadContent(String adId, String url) {
		super.show(url, progressHandler, loadHandler);
		initViews();
	}

	private void initViews() {
		createCloseButton();
		addCoverImage();
		createProgressBar();
	}

	private void createCloseButton() {
		closeButton = new ImageButton(getContext());
		closeButton.setOnClickListener(new ClickListener(this));

		// Without a stop icon the button is created but never added, so later visibility calls
		// still find a non-null button. Its 50x50 size and margins are not scaled by density, and
		// it stays invisible until showCloseButton runs.
		if (ButtonIcons.stopIcon != null) {
			closeButton.setImageBitmap(ButtonIcons.stopIcon);
			LayoutParams layoutparams = new LayoutParams(50, 50);
			layoutparams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			layoutparams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			layoutparams.topMargin = 10;
			layoutparams.rightMargin = 10;
			closeButton.setBackgroundColor(Color.TRANSPARENT);
			closeButton.setVisibility(View.INVISIBLE);
			this.addView(closeButton, layoutparams);
		}
	}

	/**
	 * Clearing the bar reference makes both handlers skip it. If the context is not a MultiAD the
	 * cast throws, and the bar reference is still cleared.
	 */
	private void closeView() {
		try {
			this.webView.stopLoading();
			if (progressBar != null) {
				progressBar = null;
			}
			closeButton.setClickable(false);
			closeButton.setVisibility(View.GONE);
			((MultiAD) getContext()).goBack();
		} catch (Exception e) {
			AdLog.logException("closeView", e);
			if (progressBar != null) {
				progressBar = null;
			}
		}
	}

	private void addCoverImage() {
		if (ButtonIcons.backIcon != null) {
			ImageView coverImageView = new ImageView(getContext());
			coverImageView.setImageBitmap(ButtonIcons.backIcon);
			// A 40x20 icon at density 2 becomes an 80x40 view pinned bottom-right.
			int w = (int) (ButtonIcons.backIcon.getWidth() * density);
			int h = (int) (ButtonIcons.backIcon.getHeight() * density);
			LayoutParams l = new LayoutParams(w, h);
			l.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			l.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			this.addView(coverImageView, l);
		}
	}

	private void createProgressBar() {
		progressBar = new ProgressBar(getContext(), null,
				android.R.attr.progressBarStyleHorizontal);
		// Reflection lets the bar leave indeterminate-only mode. The second field name is tried
		// only when the first cannot be set.
		if (!ReflectionUtil.setField(progressBar, "mIndeterminateOnly",
				new Boolean(false)))
			ReflectionUtil.setField(progressBar, "mOnlyIndeterminate",
					new Boolean(false));
		progressBar.setIndeterminate(false);
		progressBar.setIndeterminateDrawable(getResources().getDrawable(
				android.R.drawable.progress_indeterminate_horizontal));
		progressBar.setMinimumHeight((int) (20 * density));
		progressBar.setMax(100);
		progressBar.setVisibility(View.GONE);

		LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
				10);
		lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
		// At density 2 the margins are 120 pixels on each side and 20 at the bottom. The bar
		// starts GONE.
		lp.setMargins((int) (60 * density), 0, (int) (60 * density),
				(int) (10 * density));

		progressBar.setProgressDrawable(DrawableFactory
				.createProgressDrawable(getContext(), progressBar));

		this.addView(progressBar, lp);
	}

	/**
	 * Message 0 hides the progress bar and message 1 hides the close button.
	 */
	private Handler hideHandler = new HideViewHandler(this);

	static void showButton(AdPageView view) {
		view.showCloseButton();
	}

	static String getAdId(AdPageView view) {
		return view.adId;
	}

	static void closeView(AdPageView view) {
		view.closeView();
	}

	static ProgressBar getProgressBar(AdPageView view) {
		return view.progressBar;
	}

	static void setProgressBar(AdPageView view, ProgressBar progressBar) {
		view.progressBar = progressBar;
	}

	static Handler getHideHandler(AdPageView view) {
		return view.hideHandler;
	}

	class ClickListener implements OnClickListener {

		public void onClick(View view) {
			if (view == closeButton) {
				closeView();
				hideHandler.sendEmptyMessage(1);
			}
		}

		private AdPageView owner;

		ClickListener(AdPageView adPageView) {
			super();
			owner = adPageView;
		}
	}

	private Handler progressHandler = new ProgressHandler(this);

	static class ProgressHandler extends Handler {

		@Override
		public void dispatchMessage(Message msg) {
			super.dispatchMessage(msg);
			// Acts only while this page is visible and the bar still exists. arg1 is the load
			// percentage: 45 just marks the bar indeterminate, while 100 fills it and hides it 500
			// ms later.
			if (owner.getVisibility() == View.VISIBLE && owner.progressBar != null) {
				if (msg.arg1 != 100) {
					owner.progressBar.setIndeterminate(true);
					return;
				}
				owner.hideHandler.sendEmptyMessageDelayed(0, 500L);
				owner.progressBar.setProgress(100);
			}
		}

		private AdPageView owner;

		ProgressHandler(AdPageView adPageView) {
			super();
			owner = adPageView;
		}
	}

	private Handler loadHandler = new AdLoadHandler(this);

	private void showCloseButton() {
		if (closeButton.getVisibility() != View.VISIBLE) {
			closeButton.setVisibility(View.VISIBLE);
		}
	}

	static class HideViewHandler extends Handler {

		public void dispatchMessage(Message msg) {
			super.dispatchMessage(msg);
			// Other what values are ignored. The bar is removed from layout with GONE, while the
			// button only turns INVISIBLE and keeps its space.
			if (msg.what == 0) {
				if (owner.progressBar != null && owner.progressBar.getVisibility() != View.GONE)
					owner.progressBar.setVisibility(View.GONE);
			} else if (msg.what == 1 && owner.closeButton.getVisibility() != View.INVISIBLE) {
				owner.closeButton.setVisibility(View.INVISIBLE);
				return;
			}
		}

		private AdPageView owner;

		HideViewHandler(AdPageView adPageView) {
			super();
			owner = adPageView;
		}

	}

}
