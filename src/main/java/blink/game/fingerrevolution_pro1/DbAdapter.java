package blink.game.fingerrevolution_pro1;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Scores (the best one per difficulty and song) and the custom songs, in SQLite.
 */
public class DbAdapter {
	private static final String DATABASE_NAME = "fingerrevolution";
	private static final int DATABASE_VERSION = 1;
	private static final String TABLE_SCORES = "scores";
	private static final String TABLE_SONGS = "custom_songs";

	/**
	 * onUpgrade is empty, so raising DATABASE_VERSION alone leaves the old tables as they are.
	 */
	private static class DatabaseHelper extends SQLiteOpenHelper {
		DatabaseHelper(Context context) {
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			// unique (difficulty, song) allows one row per pair. The REPLACE in updateScores
			// relies on this to overwrite the old best score.
			db.execSQL("create table " + TABLE_SCORES + " (_id integer primary key autoincrement, "
					+ "difficulty text not null, song text not null, high_score integer not null, "
					+ "high_percent real, letter_score text, unique (difficulty, song))");
			// Because path is unique, saving the same file again replaces its row.
			db.execSQL("create table " + TABLE_SONGS + " (_id integer primary key autoincrement, "
					+ "path text not null unique, name text not null, bpm real not null)");
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}
	}

	private final Context mCtx;
	private DatabaseHelper mDbHelper;
	private SQLiteDatabase mDb;

	public DbAdapter(Context ctx) {
		this.mCtx = ctx;
	}

	public DbAdapter open() {
		mDbHelper = new DatabaseHelper(mCtx);
		// Creates the tables on first use, and throws if the database cannot be opened.
		mDb = mDbHelper.getWritableDatabase();
		return this;
	}

	public void close() {
		// Closing the helper also closes mDb, so the adapter must be opened again before any more
		// queries.
		mDbHelper.close();
	}

	/**
	 * A built-in song of Main.songs by its db name, else a custom song by its file path; null
	 * when neither has it.
	 */
	public Song loadSong(String dbName) {
		// A built-in db name takes precedence over a custom path that is equal to it.
		for (Song song : Main.songs) {
			if (song.getDbName().equals(dbName)) {
				return song;
			}
		}
		Cursor c = mDb.query(TABLE_SONGS, new String[] {"_id", "path", "name", "bpm"},
				"path = ?", new String[] {dbName}, null, null, null);
		try {
			return c.moveToFirst() ? customSong(c) : null;
		} finally {
			c.close();
		}
	}

	public List<Song> fetchCustomSongs() {
		List<Song> songs = new ArrayList<Song>();
		Cursor c = mDb.query(TABLE_SONGS, new String[] {"_id", "path", "name", "bpm"},
				null, null, null, null, "name");
		try {
			while (c.moveToNext()) {
				songs.add(customSong(c));
			}
		} finally {
			c.close();
		}
		return songs;
	}

	private static Song customSong(Cursor c) {
		// Columns follow the projection order: _id, path, name, bpm.
		return new Song(c.getLong(0), c.getString(1), c.getString(2), null, c.getDouble(3), true);
	}

	/**
	 * Stores an audio file as a custom song, or updates its name and BPM.
	 */
	public void saveCustomSong(String path, String name, double bpm) {
		ContentValues values = new ContentValues();
		values.put("path", path);
		values.put("name", name);
		values.put("bpm", bpm);
		// REPLACE deletes the old row for the path and inserts a new one, so the row gets a new
		// _id.
		mDb.insertWithOnConflict(TABLE_SONGS, null, values, SQLiteDatabase.CONFLICT_REPLACE);
	}

	/**
	 * The best score for the song at the difficulty, or null when none is stored.
	 */
	public HighScore fetchHighScore(Difficulty difficulty, Song song) {
		Cursor c = mDb.query(TABLE_SCORES,
				new String[] {"_id", "high_score", "high_percent", "letter_score"},
				"difficulty = ? and song = ?",
				new String[] {difficulty.toString(), song.getDbName()}, null, null, null);
		try {
			if (!c.moveToFirst()) {
				return null;
			}
			HighScore hs = new HighScore();
			hs.id = c.getInt(0);
			hs.difficulty = difficulty;
			hs.song = song;
			hs.highScore = c.getInt(1);
			hs.highPercent = c.getDouble(2);
			// A null letter_score stays null. A stored value that is not a LetterGrade name makes
			// valueOf throw.
			hs.letterScore = c.isNull(3) ? null : LetterGrade.valueOf(c.getString(3));
			return hs;
		} finally {
			c.close();
		}
	}

	/**
	 * Keeps the score when it beats the stored one (or none is stored); true only for a new high
	 * score.
	 */
	public boolean updateScores(HighScore score) {
		HighScore old = fetchHighScore(score.difficulty, score.song);
		// A tie does not replace the stored score.
		if (old != null && score.highScore <= old.highScore) {
			return false;
		}
		ContentValues values = new ContentValues();
		values.put("difficulty", score.difficulty.toString());
		values.put("song", score.song.getDbName());
		values.put("high_score", score.highScore);
		values.put("high_percent", score.highPercent);
		values.put("letter_score", score.letterScore == null ? null : score.letterScore.toString());
		mDb.insertWithOnConflict(TABLE_SCORES, null, values, SQLiteDatabase.CONFLICT_REPLACE);
		// A first score of 0 is stored but is not reported as a new high score.
		return old != null || score.highScore > 0;
	}
}
