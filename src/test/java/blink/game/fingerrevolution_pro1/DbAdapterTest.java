package blink.game.fingerrevolution_pro1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DbAdapterTest {
	/**
	 * Every score gets grade B; only the difficulty, song and points vary.
	 */
	private static HighScore score(Difficulty difficulty, Song song, int points) {
		HighScore hs = new HighScore();
		hs.difficulty = difficulty;
		hs.song = song;
		hs.highScore = points;
		hs.letterScore = LetterGrade.B;
		return hs;
	}

	@Test
	public void keepsTheBestScorePerDifficultyAndSong() {
		DbAdapter db = new DbAdapter(RuntimeEnvironment.getApplication()).open();
		Song song = Main.songs.get(2);
		assertNull(db.fetchHighScore(Difficulty.easy, song));
		// updateScores is true only when it stores a higher score. An equal or lower score is
		// refused, and each difficulty keeps its own best.
		assertTrue(db.updateScores(score(Difficulty.easy, song, 40)));
		assertFalse(db.updateScores(score(Difficulty.easy, song, 40)));
		assertFalse(db.updateScores(score(Difficulty.easy, song, 30)));
		assertTrue(db.updateScores(score(Difficulty.hard, song, 20)));
		assertEquals(40, (int) db.fetchHighScore(Difficulty.easy, song).highScore);
		assertEquals(LetterGrade.B, db.fetchHighScore(Difficulty.easy, song).letterScore);
		assertTrue(db.updateScores(score(Difficulty.easy, song, 50)));
		assertEquals(50, (int) db.fetchHighScore(Difficulty.easy, song).highScore);
		assertEquals(20, (int) db.fetchHighScore(Difficulty.hard, song).highScore);
	}

	@Test
	public void loadsBuiltInSongsAndNothingForAnUnknownName() {
		DbAdapter db = new DbAdapter(RuntimeEnvironment.getApplication()).open();
		// A built-in song loads by name with its raw resource; an unknown path gives null.
		assertEquals(R.raw.waka_laka, (int) db.loadSong("WAKA_LAKA").getResId());
		assertNull(db.loadSong("/sdcard/none.mp3"));
	}
}
