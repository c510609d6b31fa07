package com.mt.airad;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.Gravity;
import android.widget.ProgressBar;

/**
 * This class provides a set of factory functions that create instances of
 * progress bar and button related Drawable and Bitmap objects.
 */
class DrawableFactory {

    /**
     * Translucent purple color.
     */
    private static final int translucentColor = Color.argb(100, 66, 23, 73);

    /**
     * Solid purple color.
     */
    private static final int solidColor = Color.argb(255, 66, 23, 73);

    /**
     * Creates the close button bitmap, an X.
     * <p/>
     *
     * @param width  bitmap's width
     * @param height bitmap's height
     * @return bitmap for close button
     */
    protected static Bitmap createCloseBitmap(int width, int height) {
        // Create a bitmap and canvas using pixel specifications
        Bitmap.Config bitmapConfig = Bitmap.Config.ARGB_8888;
        // createBitmap throws if width or height is zero or negative.
        Bitmap closeBitmap = Bitmap.createBitmap(width, height, bitmapConfig);
        Canvas closeCanvas = new Canvas(closeBitmap);

        // Draw an X on the canvas.
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
        paint.setStrokeWidth(5);
        paint.setColor(solidColor);
        paint.setStyle(Paint.Style.FILL);

        // The coordinates are fixed and do not scale with width and height. The X fills 12..36 and
        // is centred only in a 48x48 bitmap; a smaller bitmap cuts it off.
        closeCanvas.drawLine(12, 12, 36, 36, paint);
        closeCanvas.drawLine(12, 36, 36, 12, paint);

        // Push the canvas onto a bitmap.
        closeCanvas.save(Canvas.ALL_SAVE_FLAG);
        return closeBitmap;
    }

    /**
     * Creates the back button bitmap, a triangle pointing left.
     * <p/>
     *
     * @param enabled whether the solid or the translucent color is used
     * @param width   bitmap's width
     * @param height  bitmap's height
     * @return bitmap for back button
     */
    protected static Bitmap createBackBitmap(boolean enabled, int width, int height) {
        // Create a bitmap and canvas using pixel specifications
        Bitmap.Config bitmapConfig = Bitmap.Config.ARGB_8888;
        Bitmap backBitmap = Bitmap.createBitmap(width, height, bitmapConfig);
        Canvas backCanvas = new Canvas(backBitmap);

        // Draw back triangle on the canvas.
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
        // Use the appropriate color based on enabled flag
        if (enabled) {
            paint.setColor(solidColor);
        } else {
            paint.setColor(translucentColor);
        }
        paint.setStyle(Paint.Style.FILL);

        Path path = new Path();
        // The triangle spans x 10..36 and y 9..39 with its tip at y 24, so it is centred in a
        // 48x48 bitmap whatever width and height are passed.
        path.moveTo(36, 9);
        path.lineTo(36, 39);
        path.lineTo(10, 24);
        path.close();
        backCanvas.drawPath(path, paint);

        // Push the canvas onto a bitmap.
        backCanvas.save(Canvas.ALL_SAVE_FLAG);
        return backBitmap;
    }

    /**
     * Creates the pressed state drawable for buttons.
     * <p/>
     *
     * @return drawable for the button pressed state.
     */
    protected static Drawable createPressedDrawable() {
        StateListDrawable pressed = new StateListDrawable();
        Drawable color =
                new ColorDrawable(Color.argb(68, 34, 34, 34));

        // Only the pressed state is given. In every other state the list matches nothing and draws
        // nothing. Alpha 68 of 255 gives a grey of about 27% opacity.
        pressed.addState(
                new int[]{
                        android.R.attr.state_pressed
                },
                color);

        return pressed;
    }

    /**
     * Creates the gradient drawable
     * <p/>
     *
     * @param cornerRadius corner radius of the drawable
     * @param width        drawable's width
     * @param height       drawable's height
     * @return gradient drawable
     */
    protected static Drawable createGradientDrawable(int cornerRadius, int width, int height) {
        // Dark, light, dark stops give a lighter band through the middle of the bar.
        int colors[] = {
                Color.argb(255, 66, 23, 73),
                Color.argb(255, 137, 103, 143),
                Color.argb(255, 66, 23, 73)
        };
        GradientDrawable gradient =
                new GradientDrawable(
                        GradientDrawable.Orientation.TOP_BOTTOM,
                        colors);
        gradient.setCornerRadius(cornerRadius);
        gradient.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        gradient.setBounds(0, 0, width, height);
        return gradient;
    }

    /**
     * Creates the progress bar drawable
     * <p/>
     *
     * @param context    Activity context
     * @param progressBar the bar
     * @return the progress bar drawable
     */
    protected static LayerDrawable createProgressDrawable(Context context, ProgressBar progressBar) {
        // Throws ClassCastException unless the bar's current progress drawable is a LayerDrawable.
        LayerDrawable progress = (LayerDrawable) progressBar.getProgressDrawable();
        Drawable progressLayers[] = new Drawable[progress.getNumberOfLayers()];

        for (int i = 0; i < progress.getNumberOfLayers(); i++) {
            // A layer whose id is none of the three checked here stays null in progressLayers.
            if (progress.getId(i) == android.R.id.background) {
                // Create the background transparent drawable for the progress bar.
                progressLayers[i] = createTransparentDrawable(-2, -2);
            }

            if (progress.getId(i) == android.R.id.progress) {
                // Create the progress bar drawable using current progress level.
                int progressLevel;
                try {
                    // ClipDrawable levels run from 0 to 10000, so level 5000 shows the left half.
                    // A layer that is not a ClipDrawable falls back to 0, and that part of the bar
                    // is drawn empty until the level changes.
                    progressLevel = ((ClipDrawable) progress.getDrawable(i)).getLevel();
                } catch (ClassCastException e) {
                    progressLevel = 0;
                }
                // Bounds passed here are replaced when the ClipDrawable lays out its child.
                ClipDrawable clip = new ClipDrawable(createGradientDrawable(4, -2, -2),
                        Gravity.LEFT, ClipDrawable.HORIZONTAL);
                clip.setLevel(progressLevel);
                progressLayers[i] = clip;
            }

            if (progress.getId(i) == android.R.id.secondaryProgress) {
                // Create the progress bar drawable using current progress level.
                int secondaryProgressLevel;
                try {
                    secondaryProgressLevel = ((ClipDrawable) progress.getDrawable(i)).getLevel();
                } catch (ClassCastException e) {
                    secondaryProgressLevel = 0;
                }

                ClipDrawable clip = new ClipDrawable(createGradientDrawable(4, -2, -2),
                        Gravity.LEFT, ClipDrawable.HORIZONTAL);
                clip.setLevel(secondaryProgressLevel);
                progressLayers[i] = clip;
            }
        }

        // The new layers keep the order of the old ones, so the same index carries the same id.
        LayerDrawable progressDrawable = new LayerDrawable(progressLayers);
        // the bar finds its progress and secondary progress layers by their ids
        for (int i = 0; i < progress.getNumberOfLayers(); i++) {
            progressDrawable.setId(i, progress.getId(i));
        }
        return progressDrawable;
    }

    /**
     * Creates the progress bar drawable
     * <p/>
     *
     * @param context    Activity context
     * @param progressBar the bar
     * @return the progress bar drawable
     */
    protected static LayerDrawable createProgressDrawableVariant(Context context, ProgressBar progressBar) {
        LayerDrawable progress = (LayerDrawable) progressBar.getProgressDrawable();
        Drawable progressLayers[] = new Drawable[progress.getNumberOfLayers()];

        for (int i = 0; i < progress.getNumberOfLayers(); i++) {
            if (progress.getId(i) == android.R.id.background) {
                // Create the background transparent drawable for the progress bar.
                progressLayers[i] = createTransparentDrawable(-2, -2);
            }

            if (progress.getId(i) == android.R.id.progress) {
                // Create the progress bar drawable using current progress level.
                int progressLevel;
                try {
                    progressLevel = ((ClipDrawable) progress.getDrawable(i)).getLevel();
                } catch (ClassCastException e) {
                    progressLevel = 0;
                }
                // Unlike createProgressDrawable, this uses corner radius 1 for progress and the
                // track drawable for secondary progress.
                ClipDrawable clip = new ClipDrawable(createGradientDrawable(1, -2, -2),
                        Gravity.LEFT, ClipDrawable.HORIZONTAL);
                clip.setLevel(progressLevel);
                progressLayers[i] = clip;
            }

            if (progress.getId(i) == android.R.id.secondaryProgress) {
                // Create the progress bar drawable using current progress level.
                int secondaryProgressLevel;
                try {
                    secondaryProgressLevel = ((ClipDrawable) progress.getDrawable(i)).getLevel();
                } catch (ClassCastException e) {
                    secondaryProgressLevel = 0;
                }

                ClipDrawable clip = new ClipDrawable(createTrackDrawable(-2, -2),
                        Gravity.LEFT, ClipDrawable.HORIZONTAL);
                clip.setLevel(secondaryProgressLevel);
                progressLayers[i] = clip;
            }
        }

        LayerDrawable progressDrawable = new LayerDrawable(progressLayers);
        // the bar finds its progress and secondary progress layers by their ids
        for (int i = 0; i < progress.getNumberOfLayers(); i++) {
            progressDrawable.setId(i, progress.getId(i));
        }
        return progressDrawable;
    }

    /**
     * Creates the progress bar track drawable, layered under the
     * main progress bar.
     * <p/>
     *
     * @param width  drawable's width
     * @param height drawable's height
     * @return gradient track drawable
     */
    protected static Drawable createTrackDrawable(int width, int height) {
        // Alphas 128 and 160 keep the track half see-through.
        int colors[] = {
                Color.argb(128, 91, 47, 100),
                Color.argb(160, 66, 23, 73)};
        GradientDrawable gradient =
                new GradientDrawable(
                        GradientDrawable.Orientation.TOP_BOTTOM,
                        colors);
        gradient.setCornerRadius(1);
        gradient.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        gradient.setBounds(0, 0, width, height);
        return gradient;
    }

    /**
     * Creates the fully transparent drawable used as the progress bar's
     * background layer.
     * <p/>
     *
     * @param width  drawable's width
     * @param height drawable's height
     * @return gradient drawable
     */
    protected static Drawable createTransparentDrawable(int width, int height) {
        // Both stops have alpha 0, so this layer draws nothing but still takes the background
        // slot.
        int colors[] = {
                Color.argb(0, 0xff, 0xff, 0xff),
                Color.argb(0, 0xff, 0xff, 0xff)
        };
        GradientDrawable gradient =
                new GradientDrawable(
                        GradientDrawable.Orientation.TOP_BOTTOM,
                        colors);
        gradient.setCornerRadius(1);
        gradient.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        gradient.setBounds(0, 0, width, height);
        return gradient;
    }

    /**
     * Creates the button drawable with states
     * <p/>
     *
     * @param width  drawable's width
     * @param height drawable's height
     * @return button drawable with pressed and normal states
     */
    protected static Drawable createButtonStateDrawable(int width, int height) {
        StateListDrawable buttonState =
                new StateListDrawable();

        // A StateListDrawable uses the first state set that matches. The empty set matches every
        // state, so it must be added last, or the pressed look never shows.
        buttonState.addState(
                new int[]{
                        android.R.attr.state_pressed
                },
                createPressedStrokeDrawable(width, height));

        buttonState.addState(
                new int[]{},
                createNormalStrokeDrawable(width, height));

        return buttonState;
    }

    /**
     * Creates the button pressed drawable with gradient stroke outline.
     * <p/>
     *
     * @param width  drawable's width
     * @param height drawable's height
     * @return pressed button drawable with stroke drawable
     */
    protected static Drawable createPressedStrokeDrawable(int width, int height) {
        // Two equal stops give a flat fill. The white 3-pixel stroke sets the pressed look apart
        // from the purple outline of the normal one.
        int colors[] = {
                Color.argb(255, 66, 23, 73),
                Color.argb(255, 66, 23, 73)};
        GradientDrawable gradient =
                new GradientDrawable(
                        GradientDrawable.Orientation.TOP_BOTTOM,
                        colors);
        gradient.setCornerRadius(1);
        gradient.setStroke(3, Color.WHITE);
        gradient.setBounds(0, 0, width, height);
        return gradient;
    }

    /**
     * Creates the button normal drawable with gradient stroke outline.
     * <p/>
     *
     * @param width  drawable's width
     * @param height drawable's height
     * @return normal button drawable with stroke drawable
     */
    protected static Drawable createNormalStrokeDrawable(int width, int height) {
        // Both stops are fully transparent, so only the purple 3-pixel outline shows.
        int colors[] = {
                Color.argb(0, 160, 240, 120),
                Color.argb(0, 120, 200, 80)};
        GradientDrawable gradient =
                new GradientDrawable(
                        GradientDrawable.Orientation.TOP_BOTTOM,
                        colors);
        gradient.setCornerRadius(1);
        gradient.setStroke(3, Color.argb(255, 66, 23, 73));
        gradient.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        gradient.setBounds(0, 0, width, height);
        return gradient;
    }

    /**
     * Creates the green button drawable with gradient outline.
     * <p/>
     *
     * @param width  drawable's width
     * @param height drawable's height
     * @return green button drawable with stroke drawable
     */
    protected static Drawable createGreenButtonDrawable(int width, int height) {
        int colors[] = {
                Color.argb(255, 120, 200, 80),
                Color.argb(255, 60, 100, 40)};
        GradientDrawable gradient =
                new GradientDrawable(
                        GradientDrawable.Orientation.TOP_BOTTOM,
                        colors);
        gradient.setCornerRadius(5);
        gradient.setStroke(3, Color.WHITE);
        gradient.setBounds(0, 0, width, height);
        return gradient;
    }

    /**
     * Creates the translucent green button drawable with stroke outline.
     * <p/>
     *
     * @param width  drawable's width
     * @param height drawable's height
     * @return translucent green button drawable with stroke drawable
     */
    protected static Drawable createGreenButtonPressedDrawable(int width, int height) {
        int colors[] = {
                Color.argb(200, 160, 240, 120),
                Color.argb(200, 120, 200, 80)};
        GradientDrawable gradient =
                new GradientDrawable(
                        GradientDrawable.Orientation.TOP_BOTTOM,
                        colors);
        gradient.setCornerRadius(5);
        gradient.setStroke(3, Color.WHITE);
        gradient.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        gradient.setBounds(0, 0, width, height);
        return gradient;
    }

    /**
     * Creates button text color state list based on button state
     * (pressed or not pressed)
     *
     * @return ColorStateList
     */
    protected static ColorStateList createTextColorStateList() {
        // -state_pressed matches only when the button is not pressed: white text when pressed,
        // black otherwise.
        int[][] states = new int[][]{
                new int[]{android.R.attr.state_pressed},
                new int[]{-android.R.attr.state_pressed},
        };
        int[] colors = new int[]{
                Color.WHITE,
                Color.BLACK
        };
        ColorStateList list = new ColorStateList(states, colors);
        return list;
    }

    /**
     * Creates the refresh button bitmap, a partial circle with an arrow head.
     * <p/>
     *
     * @param width  bitmap's width
     * @param height bitmap's height
     * @return refresh bitmap
     */
    protected static Bitmap createRefreshBitmap(int width, int height) {
        // Create a bitmap and canvas using pixel specifications
        Bitmap.Config bitmapConfig = Bitmap.Config.ARGB_8888;
        Bitmap refreshBitmap = Bitmap.createBitmap(width, height, bitmapConfig);
        Canvas refreshCanvas = new Canvas(refreshBitmap);

        // Draw a partial circle with a triangle on the end.
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
        paint.setStrokeWidth(4);
        paint.setColor(solidColor);

        // The circle of radius 12 follows the bitmap centre, but the arrow head below uses fixed
        // points. The two line up only in a 48x48 bitmap, where the arc ends at (24, 12).
        int circleXCenter = width / 2;
        int circleYCenter = height / 2;
        int circleWidth = 12;
        RectF circle = new RectF();
        circle.set(circleXCenter - circleWidth, circleYCenter - circleWidth,
                circleXCenter + circleWidth, circleYCenter + circleWidth);

        // Angles start at 3 o'clock and run clockwise. A 270-degree sweep ends at 12 o'clock and
        // leaves the top-right quarter open.
        refreshCanvas.drawArc(circle, 0, 270, false, paint);

        paint.setStyle(Paint.Style.FILL);
        Path path = new Path();
        // The arrow head spans y 6..18 around y 12 and points right with its tip at x 34.
        path.moveTo(24, 6);
        path.lineTo(24, 18);
        path.lineTo(34, 12);
        path.close();
        refreshCanvas.drawPath(path, paint);

        // Push the canvas onto a bitmap.
        refreshCanvas.save(Canvas.ALL_SAVE_FLAG);
        return refreshBitmap;
    }

    /**
     * Creates a "play" icon, a triangle pointing right, on a bitmap.
     * <p/>
     *
     * @param enabled whether the solid or the translucent color is used
     * @param width   bitmap's width
     * @param height  bitmap's height
     * @return play button bitmap
     */
    protected static Bitmap createPlayBitmap(boolean enabled, int width, int height) {
        // Create a bitmap and canvas using pixel specifications
        Bitmap.Config bitmapConfig = Bitmap.Config.ARGB_8888;
        Bitmap backBitmap = Bitmap.createBitmap(width, height, bitmapConfig);
        Canvas backCanvas = new Canvas(backBitmap);

        // Draw play triangle on the canvas.
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
        // Use the appropriate color based on enabled flag
        if (enabled) {
            paint.setColor(solidColor);
        } else {
            paint.setColor(translucentColor);
        }
        paint.setStyle(Paint.Style.FILL);

        Path path = new Path();
        // This mirrors the back triangle: x 12..38, y 9..39, with the tip at y 24.
        path.moveTo(12, 9);
        path.lineTo(12, 39);
        path.lineTo(38, 24);
        path.close();
        backCanvas.drawPath(path, paint);

        // Push the canvas onto a bitmap.
        backCanvas.save(Canvas.ALL_SAVE_FLAG);
        return backBitmap;
    }
}
