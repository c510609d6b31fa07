package blink.game.fingerrevolution_pro1;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Lists the built-in songs and the custom ones for the difficulty it was started with, and
 * returns the chosen song's db name. A custom song is an audio file on external storage whose
 * BPM the player gives.
 */
public class ChooseSong extends Activity {
	public static final String SONG_CHOSEN = "song_chosen";

	private static final String[] AUDIO_TYPES = {".mp3", ".ogg", ".wav"};

	private DbAdapter mDbHelper;
	private Difficulty difficulty;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.choose_song);

		mDbHelper = new DbAdapter(this);
		mDbHelper.open();

		// valueOf throws when the extra is missing or not a constant's exact name, so callers must
		// pass the Difficulty's toString().
		difficulty = Difficulty.valueOf(getIntent().getStringExtra(Main.EXTRA_DIFFICULTY));
		((TextView) findViewById(R.id.difficulty_text)).setText(difficulty.descr);

		final List<Song> songs = new ArrayList<Song>();
		for (Song song : Main.songs) {
			// Built-in songs that are not free are listed only when Main.PRO is set.
			if (Main.PRO || song.isFree()) {
				songs.add(song);
			}
		}
		// Custom songs come after the built-in ones, in name order from the database.
		songs.addAll(mDbHelper.fetchCustomSongs());

		ListView list = (ListView) findViewById(R.id.songs_list);
		list.setAdapter(new ArrayAdapter<Song>(this, R.layout.song_row, R.id.row_song_name, songs) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				View row = super.getView(position, convertView, parent);
				Song song = getItem(position);
				((TextView) row.findViewById(R.id.row_song_name)).setText(song.getDisplayName());
				// One query for each row drawn; a song with no stored score shows 0.
				HighScore hs = mDbHelper.fetchHighScore(difficulty, song);
				((TextView) row.findViewById(R.id.description_text)).setText("BPM: " + song.getBpm()
						+ "   High score: " + (hs == null ? 0 : hs.highScore));
				return row;
			}
		});
		list.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The db name is returned, and loadSong later resolves it back to a song.
				chosen(songs.get(position).getDbName());
			}
		});

		Button customButton = (Button) findViewById(R.id.custom_song_button);
		customButton.setOnClickListener(new OnClickListener() {
			public void onClick(View view) {
				showAudioFiles();
			}
		});
	}

	private void chosen(String dbName) {
		Intent result = new Intent();
		result.putExtra(SONG_CHOSEN, dbName);
		setResult(RESULT_OK, result);
		finish();
	}

	/**
	 * The audio files on external storage, in a dialog; picking one asks its BPM.
	 */
	private void showAudioFiles() {
		final List<File> files = new ArrayList<File>();
		// The whole tree is walked before the dialog appears.
		findAudioFiles(Environment.getExternalStorageDirectory(), files);

		final Dialog dialog = new Dialog(this);
		dialog.setContentView(R.layout.songlist);
		dialog.setTitle("Custom song");
		ListView list = (ListView) dialog.findViewById(R.id.sd_songs_list);
		// An empty result shows the no-songs text instead of an empty list.
		dialog.findViewById(R.id.no_songs).setVisibility(files.isEmpty() ? View.VISIBLE : View.GONE);
		list.setAdapter(new ArrayAdapter<File>(this, R.layout.song_item, R.id.sd_song_name, files) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				View row = super.getView(position, convertView, parent);
				((TextView) row.findViewById(R.id.sd_song_name)).setText(getItem(position).getName());
				return row;
			}
		});
		list.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Dismissed first so the BPM dialog does not open on top of the list.
				dialog.dismiss();
				askBpm(files.get(position));
			}
		});
		dialog.show();
	}

	private static void findAudioFiles(File dir, List<File> found) {
		// listFiles gives null for unreadable directories, and those are skipped.
		File[] files = dir.listFiles();
		if (files == null) {
			return;
		}
		for (File file : files) {
			if (file.isDirectory()) {
				findAudioFiles(file, found);
			} else {
				for (String type : AUDIO_TYPES) {
					// The match is case-insensitive, so song.MP3 is found. A name can end with
					// only one of the types, so each file is added once.
					if (file.getName().toLowerCase().endsWith(type)) {
						found.add(file);
					}
				}
			}
		}
	}

	/**
	 * Asks the song's name and BPM, stores it and chooses it; an empty or non-numeric BPM is
	 * refused.
	 */
	private void askBpm(final File file) {
		final Dialog dialog = new Dialog(this);
		dialog.setContentView(R.layout.song_dialog);
		dialog.setTitle("Beats per minute");
		final EditText name = (EditText) dialog.findViewById(R.id.song_edit);
		final EditText bpm = (EditText) dialog.findViewById(R.id.bpm);
		name.setText(file.getName());
		dialog.findViewById(R.id.song_ok_button).setOnClickListener(new OnClickListener() {
			public void onClick(View view) {
				double value;
				try {
					// Whitespace is trimmed. A parse failure becomes 0, so the single check below
					// refuses it together with zero and negative values.
					value = Double.parseDouble(bpm.getText().toString().trim());
				} catch (NumberFormatException e) {
					value = 0;
				}
				if (value <= 0) {
					Toast.makeText(ChooseSong.this, "Enter the song's BPM as a number", Toast.LENGTH_SHORT).show();
					return;
				}
				// path is unique, so saving the same file again replaces its earlier row.
				mDbHelper.saveCustomSong(file.getAbsolutePath(), name.getText().toString(), value);
				dialog.dismiss();
				// For a custom song, the file path is the value returned as the chosen song.
				chosen(file.getAbsolutePath());
			}
		});
		dialog.show();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Closes the database opened in onCreate. The list adapters query it until this point.
		mDbHelper.close();
	}
}
