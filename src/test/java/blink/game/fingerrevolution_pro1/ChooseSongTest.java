package blink.game.fingerrevolution_pro1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Environment;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ChooseSongTest {
	/**
	 * Builds the row's view from the adapter and clicks it, passing the position as the row id.
	 */
	private static void clickRow(ListView list, int position) {
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
	}

	/**
	 * Clicks a level button on Main and starts the ChooseSong that Main asked for.
	 */
	private static ChooseSong chooserFrom(Main main, int buttonId) {
		main.findViewById(buttonId).performClick();
		return Robolectric.buildActivity(ChooseSong.class, shadowOf(main).getNextStartedActivity()).setup().get();
	}

	@Test
	public void aLevelOpensTheChooserAndABuiltInSongStartsPlay() {
		Main main = Robolectric.setupActivity(Main.class);
		main.findViewById(R.id.hard_button).performClick();
		Intent choose = shadowOf(main).getNextStartedActivity();
		ChooseSong chooser = Robolectric.buildActivity(ChooseSong.class, choose).setup().get();
		assertEquals("Hard", ((TextView) chooser.findViewById(R.id.difficulty_text)).getText().toString());
		ListView list = chooser.findViewById(R.id.songs_list);
		assertEquals(Main.songs.size(), list.getAdapter().getCount());

		// Row 1 is a built-in song. The play intent carries its db name and the level in lower
		// case, while the chooser shows "Hard".
		clickRow(list, 1);
		assertTrue(chooser.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(chooser).getResultCode());
		shadowOf(main).receiveResult(choose, Activity.RESULT_OK, shadowOf(chooser).getResultIntent());
		Intent play = shadowOf(main).getNextStartedActivity();
		assertEquals(DroidzActivity.class.getName(), play.getComponent().getClassName());
		assertEquals(Main.songs.get(1).getDbName(), play.getStringExtra(Main.EXTRA_SONG));
		assertEquals("hard", play.getStringExtra(Main.EXTRA_DIFFICULTY));
	}

	@Test
	public void aCustomSongIsListedAskedForItsBpmStoredAndPlayed() throws Exception {
		// One mp3 and one text file go in Music, but the chooser lists only the mp3.
		File music = new File(Environment.getExternalStorageDirectory(), "Music");
		music.mkdirs();
		File file = new File(music, "mine.mp3");
		file.createNewFile();
		new File(music, "notes.txt").createNewFile();

		ChooseSong chooser = chooserFrom(Robolectric.setupActivity(Main.class), R.id.easy_button);
		chooser.findViewById(R.id.custom_song_button).performClick();
		ListView files = ShadowDialog.getLatestDialog().findViewById(R.id.sd_songs_list);
		assertEquals(1, files.getAdapter().getCount());
		clickRow(files, 0);

		Dialog bpmDialog = ShadowDialog.getLatestDialog();
		EditText bpm = bpmDialog.findViewById(R.id.bpm);
		// An empty or non-numeric BPM keeps the dialog open and shows the same toast each time.
		for (String refused : new String[] {"", "fast"}) {
			bpm.setText(refused);
			bpmDialog.findViewById(R.id.song_ok_button).performClick();
			assertTrue(bpmDialog.isShowing());
			assertEquals("Enter the song's BPM as a number", ShadowToast.getTextOfLatestToast());
		}
		bpm.setText("120");
		bpmDialog.findViewById(R.id.song_ok_button).performClick();
		assertEquals(file.getAbsolutePath(), shadowOf(chooser).getResultIntent().getStringExtra(ChooseSong.SONG_CHOSEN));

		// The song is stored under its absolute path with no resource id, and the next chooser
		// lists one more song than the built-ins.
		Song song = new DbAdapter(chooser).open().loadSong(file.getAbsolutePath());
		assertEquals(120.0, song.getBpm(), 0);
		assertEquals(null, song.getResId());
		assertEquals(Main.songs.size() + 1, ((ListView) chooserFrom(Robolectric.setupActivity(Main.class),
				R.id.easy_button).findViewById(R.id.songs_list)).getAdapter().getCount());

		// Without media info for the file, the shadow player cannot play it.
		Host.registerSong(song);
		Intent intent = new Intent(chooser, DroidzActivity.class);
		intent.putExtra(Main.EXTRA_SONG, file.getAbsolutePath());
		intent.putExtra(Main.EXTRA_DIFFICULTY, "easy");
		MediaPlayer mp = ReflectionHelpers.getField(Host.play(intent).get(), "mp");
		assertTrue(mp.isPlaying());
	}
}
