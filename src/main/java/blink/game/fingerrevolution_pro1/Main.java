/*
 * Menu screen that starts rounds. A difficulty button stores the level and opens ChooseSong for a
 * result, and the chosen song's db name then starts DroidzActivity for a result, with the song and
 * difficulty as extras. That result either restarts the same song or reopens ChooseSong, so Main
 * moves between the two activities until the player leaves. The chosen difficulty is kept in the
 * saved instance state so it survives recreation, and a static list holds the built-in tracks.
 */
package blink.game.fingerrevolution_pro1;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

public class Main extends Activity {
	private static final int QUIT_ID = Menu.FIRST;
	private static final int HELP_ID = Menu.FIRST + 1;
	/**
	 * Request codes that tell onActivityResult which child activity a result comes from.
	 */
	private static final int ACTIVITY_PLAY = 0;
	private static final int ACTIVITY_CHOOSE_SONG = 1;

	/**
	 * Extra keys shared with ChooseSong and DroidzActivity. EXTRA_DIFFICULTY also keys the saved
	 * instance state.
	 */
	public static final String EXTRA_DIFFICULTY = "extra_difficulty";
	public static final String EXTRA_SONG = "extra_song";

	/**
	 * When true the buy button is hidden; when false it opens the store listing.
	 */
	public static boolean PRO = true;

	/**
	 * Built-in song ids count up from here, one per track: 1000 to 1007.
	 */
	public static long START_STD_SONGS = 1000;

	/**
	 * Static, so it is filled once per class load by the initializer below and shared across the
	 * process.
	 */
	public static List <Song> songs = new ArrayList <Song> ();
	static {
		songs.add(new Song(START_STD_SONGS, "I_WILL_SURVIVE", "I Will Survive", R.raw.i_will_survive, 116.0, true));
	    songs.add(new Song(START_STD_SONGS+1, "WITCH", "Witch Doctor", R.raw.witch_doctor_gtv, 150.0, true));
	    songs.add(new Song(START_STD_SONGS+2, "COTTON", "Cotton Eye Joe", R.raw.cotton_eye_joe, 132.14, true));
		songs.add(new Song(START_STD_SONGS+3, "BOOM", "Boom Boom Dollar", R.raw.boom_boom_dollar, 135.2, false));
	    songs.add(new Song(START_STD_SONGS+4, "VIDEO", "Video Killed the Radio Star", R.raw.video_killed_the_radio_star, 130.8, false));
	    songs.add(new Song(START_STD_SONGS+5, "OOPS", "Oops I Did it Again", R.raw.oops_i_did_it_again_fum, 132.0, false));
	    songs.add(new Song(START_STD_SONGS+6, "CHAMP", "We Are the Champions", R.raw.we_are_the_champions_ftr, 136.0, false));
	    songs.add(new Song(START_STD_SONGS+7, "WAKA_LAKA", "Waka Laka", R.raw.waka_laka, 170.0, false));
	}


	private Difficulty difficulty = null;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		// the level chosen before the activity was recreated, say while a round was played
		if (savedInstanceState != null && savedInstanceState.getString(EXTRA_DIFFICULTY) != null) {
			difficulty = Difficulty.valueOf(savedInstanceState.getString(EXTRA_DIFFICULTY));
		}

		ImageView easyButton = (ImageView) findViewById(R.id.easy_button);
		easyButton.setOnClickListener(new OnClickListener() {
			public void onClick(View view) {
				difficulty = Difficulty.easy;
				chooseSong();
			}
		});
		ImageView mediumButton = (ImageView) findViewById(R.id.medium_button);
		mediumButton.setOnClickListener(new OnClickListener() {
			public void onClick(View view) {
				difficulty = Difficulty.medium;
				chooseSong();
			}
		});
		ImageView hardButton = (ImageView) findViewById(R.id.hard_button);
		hardButton.setOnClickListener(new OnClickListener() {
			public void onClick(View view) {
				difficulty = Difficulty.hard;
				chooseSong();
			}
		});

		ImageView difficultButton = (ImageView) findViewById(R.id.difficult_button);
		difficultButton.setOnClickListener(new OnClickListener(){
			public void onClick(View view) {
				difficulty = Difficulty.difficult;
				chooseSong();
			}
		});

		Button buyButton = (Button)findViewById(R.id.buy_button);
		if (PRO) {
			buyButton.setVisibility(View.INVISIBLE);
		}
		else {
			buyButton.setOnClickListener(new OnClickListener() {
			    public void onClick(View view) {
			    	// Hands the market: URI to whichever app handles ACTION_VIEW for it.
			    	startActivity(new Intent(Intent.ACTION_VIEW,
			    			  Uri.parse("market://details?id=blink.game.fingerrevolution_pro")));

			    }
			  });
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	    super.onActivityResult(requestCode, resultCode, data);

	    // When the result code is not RESULT_OK, data may be null, so extras are read only inside
	    // the RESULT_OK checks.
	    switch(requestCode) {
	        case ACTIVITY_PLAY:
	        	if (resultCode == Activity.RESULT_OK) {
	        		// A missing extra defaults to 0, which equals CONTINUE_OPT_PLAY_AGAIN.
	        		int contOpt = data.getIntExtra(DroidzActivity.CONTINUE_OPTION, 0);
	        		if (contOpt == DroidzActivity.CONTINUE_OPT_PLAY_AGAIN) {
	        			String songPlayed = data.getStringExtra(DroidzActivity.SONG_PLAYED);
        	        	// Restarts the song just played at the difficulty still held in the field.
        	        	startGame(songPlayed);
	        		}
	        		else if (contOpt == DroidzActivity.CONTINUE_OPT_NEW_SONG) {
        	        	// Returns to the song list at the same difficulty.
        	        	chooseSong();
	        		}
	            }
	        	break;
	        case ACTIVITY_CHOOSE_SONG:
	        	if (resultCode == Activity.RESULT_OK) {
	        		// The db name is passed on as EXTRA_SONG, which DroidzActivity hands to
	        		// loadSong.
	        		String songDbName = data.getStringExtra(ChooseSong.SONG_CHOSEN);

	        		startGame(songDbName);

	        	}

	          break;
	    }
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The level is stored only once one has been chosen, and onCreate skips the restore when
		// the key is absent.
		if (difficulty != null) {
			outState.putString(EXTRA_DIFFICULTY, difficulty.toString());
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		menu.add(0, QUIT_ID, 0, "Quit").setIcon(
				android.R.drawable.ic_menu_close_clear_cancel);
		return true;
	}

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		switch (item.getItemId()) {
		case QUIT_ID:
			// Reports RESULT_OK to whatever activity started Main, if any.
			setResult(RESULT_OK);
			finish();
			break;
		}
		return super.onMenuItemSelected(featureId, item);
	}

	/**
	 * Called after a difficulty button sets difficulty, which the activity keeps when it is
	 * recreated, so toString never sees null here.
	 */
	private void chooseSong() {
		Intent i = new Intent(this, ChooseSong.class);
		// DroidzActivity and onCreate read this text back with Difficulty.valueOf, so it has to
		// match a constant name.
		i.putExtra(EXTRA_DIFFICULTY, difficulty.toString());
		startActivityForResult(i, ACTIVITY_CHOOSE_SONG);
	}

	private void startGame(String song) {
		// No game starts before a level is chosen.
		if(difficulty != null){
			Intent i = new Intent(this, DroidzActivity.class);
			i.putExtra(EXTRA_SONG, song);
			i.putExtra(EXTRA_DIFFICULTY, difficulty.toString());
			// The outcome returns to onActivityResult under ACTIVITY_PLAY.
			startActivityForResult(i, ACTIVITY_PLAY);
		}
	}
}
