/*
 * Loading bar for image downloads, built as a RelativeLayout. A cancel button sits at the right,
 * and a 0-100 horizontal progress bar fills the space to its left. A percentage label and a
 * caption are laid over the bar with the same layout params. Sizes are given in dp and converted
 * with the screen density, which is read before the views are built. setProgress updates the bar
 * and the percentage text together, hide removes the whole view, and showImage adds a downsampled
 * preview.
 */
package com.mt.airad;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

class LoadingProgressView extends RelativeLayout {
	/**
	 * View id of the cancel button, needed so the progress bar can be placed LEFT_OF it.
	 */
	private final int cancel_id = 1026;
	private ProgressBar progress = null;
	private Button cancel = null;
	private TextView percentage = null;
	/**
	 * Screen density, 0 until initDensity runs. It must run before buildViews, or every scaled
	 * size becomes 0.
	 */
	private float scale = 0;

	protected LoadingProgressView(Context context, String imgSize) {
		super(context);
		initDensity(context);
		buildViews(context, "图片加载中", imgSize);
	}

	private void initDensity(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		scale = dm.density;
	}

	private void buildViews(Context context, String text, String imgSize) {
		setBackgroundColor(Color.TRANSPARENT);
		LayoutParams params = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		this.setLayoutParams(params);

		this.cancel = new Button(context);
		this.cancel.setId(cancel_id);
		this.cancel.setGravity(Gravity.CENTER);
		this.cancel.setTextColor(DrawableFactory.createTextColorStateList());
		this.cancel.setPadding(0, 0, 0, 0);
		this.cancel.setTextSize(18);
		this.cancel.setEnabled(true);
		this.cancel.setClickable(true);
		// 64x32 dp; at density 2.0 that is 128x64 px.
		this.cancel.setBackgroundDrawable(DrawableFactory.createButtonStateDrawable((int) (64 * scale), (int) (32 * scale)));
		this.cancel.setText(context.getResources().getString(android.R.string.cancel));
		this.cancel.setOnClickListener(new CancelClickListener(this));

		RelativeLayout.LayoutParams cancelParams = new RelativeLayout.LayoutParams((int) (64 * scale), (int) (32 * scale));
		cancelParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
		addView(this.cancel, cancelParams);

		this.progress = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);

		// Clears the ProgressBar's internal indeterminate-only flag by reflection, so
		// setIndeterminate(false) can take effect with this style. The second field name is tried
		// only when setting the first fails.
		if (!ReflectionUtil.setField(this.progress, "mIndeterminateOnly", new Boolean(false))) {
			ReflectionUtil.setField(this.progress, "mOnlyIndeterminate", new Boolean(false));
		}
		this.progress.setIndeterminate(false);
		this.progress.setIndeterminateDrawable(getResources().getDrawable(android.R.drawable.progress_indeterminate_horizontal));
		// Max 100, so the value passed to setProgress is a percentage.
		this.progress.setMax(100);
		this.progress.setProgressDrawable(DrawableFactory.createProgressDrawableVariant(context, this.progress));

		RelativeLayout.LayoutParams progressParams = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, (int) (32 * scale));
		// The bar fills the width left of the cancel button, and the 2 px right margin keeps a gap
		// from it.
		progressParams.addRule(RelativeLayout.LEFT_OF, cancel_id);
		progressParams.setMargins(0, 0, 2, 0);
		addView(this.progress, progressParams);

		this.percentage = new TextView(context);
		this.percentage.setSingleLine();
		this.percentage.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
		this.percentage.setHighlightColor(Color.argb(255, 66, 23, 73));
		this.percentage.setPadding(0, 0, 5, 0);
		this.percentage.setText("0%");
		this.percentage.setBackgroundColor(Color.argb(0, 100, 25, 25));
		this.percentage.setOnTouchListener(new TouchConsumer(this));

		TextView adType = new TextView(context);
		adType.setSingleLine();
		adType.setGravity(Gravity.CENTER_VERTICAL);
		adType.setHighlightColor(Color.argb(255, 66, 23, 73));
		adType.setPadding(5, 0, 0, 0);
		adType.setText(text);
		adType.setBackgroundColor(Color.argb(0, 100, 25, 25));
		adType.setOnTouchListener(new TouchConsumer(this));

		// Both labels reuse the bar's params, so they overlap it: the percentage sits at the right
		// and the caption at the left.
		addView(this.percentage, progressParams);
		addView(adType, progressParams);
	}

	protected void hide() {
		this.setVisibility(GONE);
	}

	/**
	 * Expects 0..100. The text shows the raw value, so 42 gives "42%".
	 */
	protected void setProgress(int value) {
		if (progress != null) {
			progress.setProgress(value);
		}
		if (percentage != null) {
			percentage.setText(value + "%");
		}
	}

	protected void showImage(String url) {
		ImageView imgView = new ImageView(getContext());
		imgView.setBackgroundColor(Color.RED);
		BitmapFactory.Options opts = new BitmapFactory.Options();
		// Sample size 2 halves each dimension, so an 800x600 file decodes to 400x300.
		opts.inSampleSize = 2;
		// decodeFile returns null when the file can't be decoded, which leaves only the red
		// background.
		imgView.setImageBitmap(BitmapFactory.decodeFile(url, opts));
		RelativeLayout.LayoutParams imgParams = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, (int) (200 * scale));
		// The 32 dp bottom margin equals the height of the button and bar row.
		imgParams.setMargins(0, 0, 0, (int) (32 * scale));
		addView(imgView, imgParams);
	}
}
