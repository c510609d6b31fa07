package blink.game.fingerrevolution_pro1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class DroidzActivityTest {
	/**
	 * The first built-in song, registered with the shadow player before each round.
	 */
	private static final Song SONG = Main.songs.get(0);

	/**
	 * Starts the round the way Main would, with the song's media info in place.
	 */
	private ActivityController<DroidzActivity> play(Difficulty difficulty) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), DroidzActivity.class);
		intent.putExtra(Main.EXTRA_SONG, SONG.getDbName());
		intent.putExtra(Main.EXTRA_DIFFICULTY, difficulty.toString());
		Host.registerSong(SONG);
		return Host.play(intent);
	}

	@Test
	public void playsTheSongWithArrowsTouchesAndTimer() {
		DroidzActivity activity = play(Difficulty.easy).get();
		MediaPlayer mp = ReflectionHelpers.getField(activity, "mp");
		assertTrue(mp.isPlaying());
		MainGamePanel panel = Host.panel(activity);

		// arrows come on each tick, the timer counts down, and arrows move up their lane
		int arrowsBefore = panel.getNumArrows();
		long timerBefore = ReflectionHelpers.getField(panel, "milliseconds");
		// In 1100 ms at least two arrows come and the timer falls.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
		assertTrue(panel.getNumArrows() >= arrowsBefore + 2);
		assertTrue((long) ReflectionHelpers.getField(panel, "milliseconds") < timerBefore);
		ArrowImg arrow = Host.arrows(panel).get(Host.arrows(panel).size() - 1);
		int y = arrow.getY();
		// One update moves the arrow up its lane and keeps its x on the lane's column.
		panel.update();
		assertTrue(arrow.getY() < y);
		assertEquals(arrow.getArrow().x, arrow.getX());

		// perfect, then great, each counting the combo
		int window = Difficulty.easy.sensitivity - Difficulty.easy.perfectSensitivity;
		Host.touchPad(panel, Host.arrowAt(panel, window - 5).getArrow());
		assertEquals(13, panel.getScore());
		Host.touchPad(panel, Host.arrowAt(panel, Difficulty.easy.sensitivity - 5).getArrow());
		assertEquals(23, panel.getScore());
		assertEquals(2, (int) ReflectionHelpers.getField(panel, "comboCount"));

		// an arrow past the top is missed and breaks the combo
		List<ArrowImg> arrows = Host.arrows(panel);
		// A lone arrow at its target is left untouched until it passes the top. The 1000 updates
		// stop the loop if it never does.
		Host.arrowAt(panel, 0);
		for (int i = 0; i < 1000 && !arrows.isEmpty(); i++) {
			panel.update();
		}
		assertTrue(arrows.isEmpty());
		assertEquals(0, (int) ReflectionHelpers.getField(panel, "comboCount"));
	}

	@Test
	public void songEndGradesSavesAndOffersPlayAgainAndNewSong() {
		ActivityController<Main> mainController = Robolectric.buildActivity(Main.class).setup();
		Main main = mainController.get();
		// The intent Main starts here is reused below as the request that Play Again answers.
		main.findViewById(R.id.medium_button).performClick();
		shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivity(), Activity.RESULT_OK,
				new Intent().putExtra(ChooseSong.SONG_CHOSEN, SONG.getDbName()));
		Intent started = shadowOf(main).getNextStartedActivity();
		Host.registerSong(SONG);

		DroidzActivity round = Host.play(started).get();
		// One hit at the target gives 13, more than the empty record, so it is announced and
		// saved.
		Host.touchPad(Host.panel(round), Host.arrowAt(Host.panel(round), 0).getArrow());
		// Idling for the song's 20 s of media info runs it to its end.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Host.SONG_MILLIS));
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		TextView highScore = dialog.findViewById(R.id.TextView01);
		assertEquals(View.VISIBLE, highScore.getVisibility());
		assertEquals("New High Score!! 13", highScore.getText().toString());
		assertEquals(13, (int) new DbAdapter(main).open().fetchHighScore(Difficulty.medium, SONG).highScore);

		// Play Again: the same song at the same difficulty, showing the high score
		dialog.findViewById(R.id.Button01).performClick();
		assertTrue(round.isFinishing());
		// The round's result goes back to Main as the answer to the intent that started it, and
		// Main starts the next screen.
		shadowOf(main).receiveResult(started, shadowOf(round).getResultCode(), shadowOf(round).getResultIntent());
		Intent again = shadowOf(main).getNextStartedActivity();
		assertEquals(SONG.getDbName(), again.getStringExtra(Main.EXTRA_SONG));
		assertEquals("medium", again.getStringExtra(Main.EXTRA_DIFFICULTY));
		round = Host.play(again).get();
		// The new round reads the saved 13 as its high score.
		assertEquals(13, (int) ReflectionHelpers.getField(Host.panel(round), "highScore"));

		// a round with no hit fails, announces nothing, and New Song goes back to the chooser
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Host.SONG_MILLIS));
		dialog = ShadowDialog.getLatestDialog();
		assertEquals(View.GONE, dialog.findViewById(R.id.TextView01).getVisibility());
		assertTrue(((TextView) dialog.findViewById(R.id.TextView02)).getText().toString().startsWith("FAILURE!"));
		dialog.findViewById(R.id.Button02).performClick();
		shadowOf(main).receiveResult(again, shadowOf(round).getResultCode(), shadowOf(round).getResultIntent());
		Intent chooser = shadowOf(main).getNextStartedActivity();
		assertEquals(ChooseSong.class.getName(), chooser.getComponent().getClassName());
		assertEquals("medium", chooser.getStringExtra(Main.EXTRA_DIFFICULTY));
	}

	@Test
	public void leavingMidSongSavesTheScoreAndQuitCloses() {
		ActivityController<DroidzActivity> controller = play(Difficulty.hard);
		DroidzActivity activity = controller.get();
		Host.touchPad(Host.panel(activity), Host.arrowAt(Host.panel(activity), 0).getArrow());
		MediaPlayer mp = ReflectionHelpers.getField(activity, "mp");
		// Pausing mid-song releases the player and saves the score reached so far.
		controller.pause();
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(mp).getState());
		assertEquals(13, (int) new DbAdapter(activity).open().fetchHighScore(Difficulty.hard, SONG).highScore);

		// the round is over: no arrow comes, and the song's end brings no second score dialog
		MainGamePanel panel = Host.panel(activity);
		int arrows = panel.getNumArrows();
		int dialogs = ShadowDialog.getShownDialogs().size();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Host.SONG_MILLIS));
		assertEquals(arrows, panel.getNumArrows());
		assertEquals(dialogs, ShadowDialog.getShownDialogs().size());

		// coming back gives the panel a new surface to draw
		panel.surfaceDestroyed(panel.getHolder());
		controller.resume();
		panel.surfaceCreated(panel.getHolder());

		// Menu.FIRST quits both the round and Main.
		shadowOf(activity).clickMenuItem(Menu.FIRST);
		assertTrue(activity.isFinishing());
		Main main = Robolectric.setupActivity(Main.class);
		shadowOf(main).clickMenuItem(Menu.FIRST);
		assertTrue(main.isFinishing());
	}
}
