package blink.game.fingerrevolution_pro1;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.MotionEvent;

import java.io.File;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

/**
 * The host's part under Robolectric: media info for the songs and the surface callbacks that a
 * device would give.
 */
class Host {
	/**
	 * Each song's duration under the shadow player, 20 s. Tests idle this long to reach a song's
	 * end.
	 */
	static final int SONG_MILLIS = 20000;

	/**
	 * A file song (no resource id) is known by its file uri, and a built-in one by its
	 * android.resource uri. The shadow player needs media info for each source.
	 */
	static void registerSong(Song song) {
		Context context = RuntimeEnvironment.getApplication();
		DataSource source = song.getResId() == null
				? DataSource.toDataSource(context, Uri.fromFile(new File(song.getDbName())))
				: DataSource.toDataSource("android.resource://" + context.getPackageName() + "/" + song.getResId());
		ShadowMediaPlayer.addMediaInfo(source, new ShadowMediaPlayer.MediaInfo(SONG_MILLIS, 0));
	}

	/** Starts the play screen as Main started it, with its surface created. */
	static ActivityController<DroidzActivity> play(Intent started) {
		ActivityController<DroidzActivity> controller = Robolectric.buildActivity(DroidzActivity.class, started);
		MainGamePanel panel = panel(controller.setup().get());
		// Robolectric's lockCanvas gives null, so the render loop stops at its first frame and
		// the test drives update() itself.
		Thread loop = ReflectionHelpers.getField(panel, "thread");
		// The loop's failure at its first frame is swallowed so it does not reach the test run.
		loop.setUncaughtExceptionHandler((t, e) -> { });
		panel.surfaceCreated(panel.getHolder());
		try {
			// Waiting for the loop to end leaves update() to the test alone.
			loop.join();
		} catch (InterruptedException e) {
			throw new AssertionError(e);
		}
		return controller;
	}

	static MainGamePanel panel(DroidzActivity activity) {
		return ReflectionHelpers.getField(activity, "mainGamePanel");
	}

	static List<ArrowImg> arrows(MainGamePanel panel) {
		return ReflectionHelpers.getField(panel, "arrow_list");
	}

	/** A lone new arrow moved until it is dy below its target arrow. */
	static ArrowImg arrowAt(MainGamePanel panel, int dy) {
		// Clearing first makes the new arrow the only one, at index 0. Its target is the panel
		// field named after the lane plus "Arrow".
		arrows(panel).clear();
		panel.createNewArrow();
		ArrowImg arrow = arrows(panel).get(0);
		ArrowImg target = ReflectionHelpers.getField(panel, arrow.getArrow() + "Arrow");
		for (int i = 0; i < 1000 && arrow.getY() - target.getY() > dy; i++) {
			panel.update();
		}
		return arrow;
	}

	/** Presses and lifts the pad of the arrow's lane. */
	static void touchPad(MainGamePanel panel, Arrow lane) {
		// The pad is the panel field named after the lane plus "ArrowPad"; it is pressed and
		// released at its own position.
		ArrowImg pad = ReflectionHelpers.getField(panel, lane + "ArrowPad");
		panel.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, pad.getX(), pad.getY(), 0));
		panel.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, pad.getX(), pad.getY(), 0));
	}
}
