/*
 * Runs one round of the arrow game. onCreate reads a difficulty name and a song key from the
 * launching intent, loads the song and its stored high score from the database, starts the music
 * and fills the screen with a MainGamePanel. Two CountDownTimers last as long as the song: one
 * ticks once per beat to update the panel's clock and flash arrows, and the other ticks
 * tickDivisor times as often to spawn arrows. When the beat timer finishes or the activity pauses,
 * endGamePlay stops the round, grades the percent, saves the scores and shows a dialog. That
 * dialog's buttons hand a continue option back to the caller through setResult.
 */
package blink.game.fingerrevolution_pro1;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.text.DecimalFormat;

public class DroidzActivity extends Activity {
	private static final int QUIT_ID = Menu.FIRST;
	private static final int HELP_ID = Menu.FIRST + 1;

	/**
	 * Result extra key. Its value is CONTINUE_OPT_PLAY_AGAIN or CONTINUE_OPT_NEW_SONG, and
	 * Main.onActivityResult reads it.
	 */
	public static String CONTINUE_OPTION = "continue_option";
	public static int CONTINUE_OPT_PLAY_AGAIN = 0;
	public static int CONTINUE_OPT_NEW_SONG = 1;

	/**
	 * Result extra key for the played song's db name. Only the play-again button sends it, so the
	 * caller can restart the same song.
	 */
	public static String SONG_PLAYED = "song_played";

	private DbAdapter mDbHelper;

	private Difficulty difficulty;
	private Song song;
	private MediaPlayer mp;
	private MainGamePanel mainGamePanel;
	private CountDownTimer beatTimer;
	private CountDownTimer arrowTimer;
	/**
	 * Set by endGamePlay and never reset, so one instance of this activity plays exactly one
	 * round.
	 */
	private boolean ended = false;

	/**
	 * Shows at most one decimal place, e.g. 87.26 shows as "87.3" and 90.0 as "90".
	 */
	DecimalFormat df = new DecimalFormat("#.#");

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// open the database
		mDbHelper = new DbAdapter(this);
		mDbHelper.open();

		// requestWindowFeature has to come before setContentView further down, or Android throws.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		// valueOf needs the exact constant name. It throws IllegalArgumentException on any other
		// text and NullPointerException if the extra is absent.
		difficulty = Difficulty.valueOf(getIntent().getStringExtra(
				Main.EXTRA_DIFFICULTY));
		String songStr = getIntent().getStringExtra(Main.EXTRA_SONG);
		this.song = mDbHelper.loadSong(songStr);

		// A song with no stored record starts the panel with a high score of 0.
		HighScore hs = mDbHelper.fetchHighScore(difficulty, song);
		int highScore = 0;
		if (hs == null) {
			highScore = 0;
		}
		else {
			highScore = hs.highScore;
		}

		// play the song
		if(song.getResId() == null) {
			// load from the file system if no resource is defined
			mp = MediaPlayer.create(getApplicationContext(), Uri.fromFile(new File(song.getDbName())));
		} else {
			mp = MediaPlayer.create(getApplicationContext(), song.getResId());
		}
		// The duration in milliseconds sets the total length of both timers, so the round ends
		// when the song does.
		int songLength = mp.getDuration();
		mp.start();

		mainGamePanel = new MainGamePanel(this, difficulty, highScore, song);
		setContentView(mainGamePanel);

		// One beat in milliseconds. At 120 bpm this is 60000/120 = 500 ms, and at 116 bpm it is
		// 517.24, which the cast truncates to 517.
		final long arrows_frequency = (long) (60 * 1000.0 / song.getBpm());
		System.out.println("********TIME tick: " + arrows_frequency);
		beatTimer = new CountDownTimer(songLength, arrows_frequency) {
			public void onTick(long millisUntilFinished) {
				mainGamePanel.updateDisplayTimer(millisUntilFinished);
				mainGamePanel.flashArrows();
			}

			public void onFinish() {
				endGamePlay();
			}
		}.start();

		// Each tick is the beat divided by tickDivisor, e.g. 120 bpm with a divisor of 2 spawns an
		// arrow every 250 ms.
		arrowTimer = new CountDownTimer(songLength,
						  (long) (60 * 1000.0 / song.getBpm() / difficulty.tickDivisor)) {

				public void onTick(long millisUntilFinished) {
					// New arrows stop once fewer than 5000 ms of the song remain.
					if (millisUntilFinished > 5000) {
						mainGamePanel.createNewArrow();
					}
				}

				// Left empty because the beat timer's onFinish ends the round.
				public void onFinish() {
				}
			}.start();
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
			finish();
			break;
		}
		return super.onMenuItemSelected(featureId, item);
	}

	/**
	 * Runs from the beat timer's onFinish or from onPause, whichever comes first, and then only
	 * once: the round's timers stop with it. It may run when the activity is finishing.
	 */
	private void endGamePlay() {
		if (ended) {
			return;
		}
		ended = true;
		// The timers are cancelled first so no later tick reaches the panel after end().
		beatTimer.cancel();
		arrowTimer.cancel();

		// turn off music
		mp.release();

		// end game
		mainGamePanel.end();

		// set high score?
		int score = mainGamePanel.getScore();
		// Scaled by 100 so the bands and messages below work in percent, e.g. 0.875 becomes 87.5.
		double percent = mainGamePanel.getPercent()*100;
		int letter_img;
		LetterGrade letterScore;

		// The bands are tested from A down, and the first inclusive lowEnd..highEnd range holding
		// percent picks the image and grade. A boundary shared by two bands therefore goes to the
		// higher grade.
		if (percent >= Score.a_score.lowEnd && percent <= Score.a_score.highEnd) {
			letter_img = Score.a_score.bitmap;
			letterScore = LetterGrade.A;
		}
		else if (percent >= Score.b_score.lowEnd && percent <= Score.b_score.highEnd) {
			letter_img = Score.b_score.bitmap;
			letterScore = LetterGrade.B;
		}
		else if (percent >= Score.c_score.lowEnd && percent <= Score.c_score.highEnd) {
			letter_img = Score.c_score.bitmap;
			letterScore = LetterGrade.C;
		}
		else if (percent >= Score.d_score.lowEnd && percent <= Score.d_score.highEnd){
			letter_img = Score.d_score.bitmap;
			letterScore = LetterGrade.D;
		}
		else if (percent >= Score.f_score.lowEnd && percent <= Score.f_score.highEnd){
			letter_img = Score.f_score.bitmap;
			letterScore = LetterGrade.F;
		}
		else {
			letter_img = Score.a_score.bitmap;
			letterScore = LetterGrade.A;
		}

		HighScore scoreObj = new HighScore();
		scoreObj.difficulty = difficulty;
		scoreObj.song = song;
		scoreObj.highScore = score;
		scoreObj.highPercent = percent;
		scoreObj.letterScore = letterScore;

		// The return value only decides whether the "New High Score" line stays visible.
		boolean newHighScore = mDbHelper.updateScores(scoreObj);

		String score_breakdown = "\nA: 100-90%" + " \nB: 89-80%\nC: 79-70%\nD: 69-60%\nF: 60-0%\n";

		String highScoreMessage = "New High Score!! " + score;

		String s;
		if (difficulty.passed(percent)) {
			s = "Congratulations! " + "\n\nYou scored "
					+ df.format(percent)
					+ "%! \n\nMove on to the next level.";
		} else {
			s = "FAILURE! " + "\n\nYou scored "
					+ df.format(percent)
					+ "%, but you needed at least " + difficulty.percentToPass
					+ "% to move on. \n\nTry again!";
		}
		// On the difficult level a passing percent replaces the message built above.
		if (difficulty == Difficulty.difficult && percent >= Difficulty.difficult.percentToPass) {
			s =  "Congratulations! You passed the game! " +
				 " Click 'Next Difficulty' to play some more!";
		}

		Dialog dialog = new Dialog(this);
		dialog.setContentView(R.layout.score_dialog);
		dialog.setTitle("SCORE BREAKDOWN: ");
		TextView text = (TextView)dialog.findViewById(R.id.TextView01);
		text.setText(highScoreMessage);
		if (!newHighScore) {
			text.setVisibility(View.GONE);
		}

		ImageView image = (ImageView)dialog.findViewById(R.id.ImageView01);
		image.setImageResource(letter_img);

		TextView text2 = (TextView)dialog.findViewById(R.id.TextView02);
		text2.setText(s + score_breakdown);

		Button playAgainButton = (Button)dialog.findViewById(R.id.Button01);
		playAgainButton.setText("Play Again");
		playAgainButton.setOnClickListener(new OnClickListener() {
	        @Override
		    public void onClick(View v) {
	        	Intent resultIntent = new Intent();
	        	resultIntent.putExtra(DroidzActivity.CONTINUE_OPTION,DroidzActivity.CONTINUE_OPT_PLAY_AGAIN);
	        	// Main reads this back to start the same song again.
	        	resultIntent.putExtra(DroidzActivity.SONG_PLAYED, song.getDbName());
	            setResult(Activity.RESULT_OK, resultIntent);
	        	DroidzActivity.this.finish();
		    }
		});

		Button newSongButton = (Button)dialog.findViewById(R.id.Button02);
		newSongButton.setText("New Song");
		newSongButton.setOnClickListener(new OnClickListener() {
	        @Override
		    public void onClick(View v) {
	        	Intent resultIntent = new Intent();
	        	resultIntent.putExtra(DroidzActivity.CONTINUE_OPTION,DroidzActivity.CONTINUE_OPT_NEW_SONG);
	            setResult(Activity.RESULT_OK, resultIntent);
	        	DroidzActivity.this.finish();
		    }
		});

		// When the pause came from finishing, e.g. Quit, the scores are still saved but the dialog
		// is not shown.
		if (!isFinishing()) {
			dialog.show();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Leaving the screen ends the round with its score recorded. Because ended stays true,
		// coming back does not resume play.
		endGamePlay();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// onPause, and with it endGamePlay's updateScores, runs before onDestroy, so the database
		// is still open when the scores are written.
		mDbHelper.close();
	}
}
