/*
 * An in-app browser view for ad pages. openUrl builds a title bar with the URL shown over a
 * progress bar, then has the base class show the page, routing progress, finish and timer events
 * to three handlers. It then enables zoom and, on newer platforms, a script interface, and finally
 * adds a bottom bar of reload, back, forward and close buttons. The static accessors let helper
 * handler classes reach the private toolbar, progress bar, hide handler and last time, and refresh
 * the back and forward buttons.
 */
package com.mt.airad;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

class ToolbarAdView extends AdViewBase {

	private RelativeLayout toolbar;
	private ImageView backButton;
	private ImageView forwardButton;
	private ProgressBar progressBar;
	/**
	 * Zero until readDensity runs in the constructor; it scales the dp sizes below to pixels.
	 */
	private float density = 0.0F;
	/**
	 * Action codes as NavButtonListener's switch reads them: 1 reload, 2 back, 3 forward, 4 close.
	 */
	private final int reloadAction = 1;
	private final int goBackAction = 2;
	private final int goForwardAction = 3;
	private final int stopAction = 4;
	/**
	 * Private, read and written through getLastTime and setLastTime.
	 */
	private long lastTime = 0L;
	protected String pageUrl = "";
	private Handler hideHandler;
	private Handler progressHandler;
	private Handler timerHandler;
	private Handler finishHandler;

	protected ToolbarAdView(Context context, String url) {
		super(context, url);
		// Each handler holds a reference to this view, so it can reach the toolbar through the
		// static accessors.
		this.hideHandler = new ToolbarHideHandler(this);
		this.progressHandler = new ToolbarProgressHandler(this);
		this.timerHandler = new TimerHandler(this);
		this.finishHandler = new WebEventHandler(this);
		this.readDensity(context);
	}

	static long getLastTime(ToolbarAdView view) {
		return view.lastTime;
	}

	static long setLastTime(ToolbarAdView view, long time) {
		// Returns the time just stored, so a caller can set it and use it in one expression.
		view.lastTime = time;
		return time;
	}

	static void refreshNavButtons(ToolbarAdView view) {
		view.updateNavButtons();
	}

	static Handler getHideHandler(ToolbarAdView view) {
		return view.hideHandler;
	}

	static RelativeLayout getToolbar(ToolbarAdView view) {
		return view.toolbar;
	}

	static ProgressBar getProgressBar(ToolbarAdView view) {
		return view.progressBar;
	}

	private void updateNavButtons() {
		// backButton and forwardButton are created only in buildToolbar, so this must run after
		// openUrl. Each button's image and enabled state follow whether the page history allows
		// that move.
		if (this.webView != null) {
			this.backButton.setImageBitmap(DrawableFactory.createBackBitmap(
					this.webView.canGoBack(), 48, 48));
			this.backButton.setEnabled(this.webView.canGoBack());
			this.forwardButton.setImageBitmap(DrawableFactory
					.createPlayBitmap(this.webView.canGoForward(), 48, 48));
			this.forwardButton.setEnabled(this.webView.canGoForward());
		}
	}

	private void readDensity(Context context) {
		this.density = context.getResources().getDisplayMetrics().density;
	}

	private void buildTitleBar(Context context, String title) {
		this.toolbar = new RelativeLayout(context);
		this.toolbar.setBackgroundColor(Color.WHITE);
		this.progressBar = new ProgressBar(context, null,
				android.R.attr.progressBarStyleHorizontal);
		// Clears the private flag that would keep the bar indeterminate, trying a second field
		// name when setField reports failure with the first, so the bar can show real percentages.
		if (!ReflectionUtil
				.setField(this.progressBar, "mIndeterminateOnly", new Boolean(
						false))) {
			ReflectionUtil.setField(this.progressBar, "mOnlyIndeterminate",
					new Boolean(false));
		}
		this.progressBar.setIndeterminate(false);
		this.progressBar.setIndeterminateDrawable(this.getResources()
				.getDrawable(
						android.R.drawable.progress_indeterminate_horizontal));
		// Progress is read as a percentage from 0 to 100.
		this.progressBar.setMax(100);
		this.progressBar.setProgressDrawable(DrawableFactory
				.createProgressDrawable(context, this.progressBar));
		// The progress bar fills the whole title bar and the title is added after it, so the text
		// draws over the progress.
		this.toolbar.addView(this.progressBar, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT));
		this.titleView = new TextView(context);
		this.titleView.setSingleLine();
		this.titleView.setGravity(Gravity.CENTER_VERTICAL);
		this.titleView.setHighlightColor(Color.argb(255, 66, 23, 73));
		this.titleView.setPadding(5, 0, 0, 0);
		this.titleView.setText(title);
		// Alpha 0 makes the title background transparent, so the progress shows through.
		this.titleView.setBackgroundColor(Color.argb(0, 100, 25, 25));
		this.titleView.setOnTouchListener(new EditTouchListener(this));
		this.toolbar.addView(this.titleView, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT, 17.0F));
		RelativeLayout.LayoutParams toolBarParams = new RelativeLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, (int) (32.0F * this.density));
		// -1 is RelativeLayout.TRUE, pinning the title bar to the top.
		toolBarParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, -1);
		this.contentLayout.addView(this.toolbar, toolBarParams);
	}

	private void buildToolbar(Context context) {
		LinearLayout buttonBar = new LinearLayout(context);
		buttonBar.setOrientation(LinearLayout.HORIZONTAL);
		// 40 dp, which gives 60 px at density 1.5.
		RelativeLayout.LayoutParams barParams = new RelativeLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, (int) (40.0F * this.density));
		buttonBar.setLayoutParams(barParams);
		// Alpha 68 of 255 makes the bar a see-through grey.
		buttonBar.setBackgroundColor(Color.argb(68, 68, 68, 68));
		ImageView reloadButton = new ImageView(context);
		reloadButton.setImageBitmap(DrawableFactory.createRefreshBitmap(48, 48));
		reloadButton.setOnClickListener(new NavButtonListener(this, 1));
		reloadButton.setBackgroundDrawable(DrawableFactory
				.createPressedDrawable());
		// Each of the four buttons has weight 1, so they share the bar's width equally.
		buttonBar.addView(reloadButton, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.FILL_PARENT, 1.0F));
		this.backButton = new ImageView(context);
		// Back and forward start with their inactive images until updateNavButtons redraws them
		// from the page history.
		this.backButton.setImageBitmap(DrawableFactory.createBackBitmap(false,
				48, 48));
		this.backButton.setOnClickListener(new NavButtonListener(this, 2));
		this.backButton.setBackgroundDrawable(DrawableFactory
				.createPressedDrawable());
		buttonBar.addView(this.backButton, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.FILL_PARENT, 1.0F));
		this.forwardButton = new ImageView(context);
		this.forwardButton.setImageBitmap(DrawableFactory.createPlayBitmap(
				false, 48, 48));
		this.forwardButton.setOnClickListener(new NavButtonListener(this, 3));
		this.forwardButton.setBackgroundDrawable(DrawableFactory
				.createPressedDrawable());
		buttonBar.addView(this.forwardButton, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.FILL_PARENT, 1.0F));
		ImageView stopButton = new ImageView(context);
		stopButton.setImageBitmap(DrawableFactory.createCloseBitmap(48, 48));
		stopButton.setOnClickListener(new NavButtonListener(this, 4));
		stopButton.setBackgroundDrawable(DrawableFactory.createPressedDrawable());
		buttonBar.addView(stopButton, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.FILL_PARENT, 1.0F));
		RelativeLayout.LayoutParams buttonParams = new RelativeLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, (int) (40.0F * this.density));
		buttonParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
		// The bar goes on this view rather than contentLayout, anchored to the bottom.
		this.addView(buttonBar, buttonParams);
		// An empty view of the bar's 40 dp height is added to contentLayout.
		TextView spacer = new TextView(context);
		this.contentLayout.addView(spacer, 
				new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, (int) (40.0F * this.density)));
	}

	protected void openUrl(String url) {
		// The title bar must be in contentLayout before the page is shown, and its title starts as
		// the URL itself.
		this.buildTitleBar(this.getContext(), url);
		this.pageUrl = url;
		// Page progress, finish and timer events go to the three handlers made in the constructor.
		super.show(url, this.progressHandler, this.finishHandler,
				this.timerHandler);
		this.webView.getSettings().setBuiltInZoomControls(true);
		// before 4.2 a page reaches every public method of the object through reflection
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			// The object is exposed to page scripts under the name js.
			this.webView.addJavascriptInterface(new InternalBrowserDataReporter(this),
					"js");
		}
		// The button bar is built last, after the page is shown.
		this.buildToolbar(this.getContext());
	}
}
