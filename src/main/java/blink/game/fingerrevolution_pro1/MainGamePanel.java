package blink.game.fingerrevolution_pro1;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.LinkedList;
import java.util.Random;

public class MainGamePanel extends SurfaceView implements
		SurfaceHolder.Callback {

	// Random number generator
	private static Random randomGenerator = new Random();

	private ArrowSpeed speed;
	
	/*
	 * Images
	 */

	private static Bitmap background = null;

	// Left arrow
	private static Bitmap left_arrow_pic = null;

	// Right arrow
	private static Bitmap right_arrow_pic = null;

	// Up arrow
	private static Bitmap up_arrow_pic = null;

	// Down arrow
	private static Bitmap down_arrow_pic = null;

	// Blank arrow
	private static Bitmap blank_arrow_pic = null;

	private static Bitmap left_arrow_blink = null;
	private static Bitmap right_arrow_blink = null;
	private static Bitmap down_arrow_blink = null;
	private static Bitmap up_arrow_blink = null;
	private static Bitmap left_arrow_flash = null;
	private static Bitmap right_arrow_flash = null;
	private static Bitmap down_arrow_flash = null;
	private static Bitmap up_arrow_flash = null;

	private static Bitmap word_splash_perfect = null;
	private static Bitmap word_splash_great = null;
	private static Bitmap word_splash_combo = null;
	private static Bitmap word_splash_combo_pic = null;
	private static Bitmap word_splash = null;

	// Image for when screen pressed
	private static Bitmap up_arrow_pad_flash = null;

	// Image for when screen is not pressed
	private static Bitmap up_arrow_pad = null;

	// Image for when screen pressed
	private static Bitmap down_arrow_pad_flash = null;

	// Image for when screen is not pressed
	private static Bitmap down_arrow_pad = null;

	// Image for when screen pressed
	private static Bitmap left_arrow_pad_flash = null;

	// Image for when screen is not pressed
	private static Bitmap left_arrow_pad = null;

	// Image for when screen pressed
	private static Bitmap right_arrow_pad_flash = null;

	// Image for when screen is not pressed
	private static Bitmap right_arrow_pad = null;

	/*
	 * Sprites
	 */

	// Up arrow button
	private ArrowImg upArrowPad;

	// Down arrow button
	private ArrowImg downArrowPad;

	// Left arrow button
	private ArrowImg leftArrowPad;

	// Right arrow button
	private ArrowImg rightArrowPad;

	// Falling arrows go here
	private LinkedList<ArrowImg> arrow_list = new LinkedList<ArrowImg>();

	private MainThread thread;

	private Difficulty level;

	/*
	 * Sprites
	 */

	// Left arrow
	private ArrowImg leftArrow;

	// Right arrow
	private ArrowImg rightArrow;

	// Up arrow
	private ArrowImg upArrow;

	// Down arrow
	private ArrowImg downArrow;

	/*
	 * Variables
	 */

	// Keep track of the score
	private int score = 0;
	
	// The milliseconds passed
	private long milliseconds = 0;

	// Count the number of arrows
	private int score_arrows = 0;

	// Count the number of times the correct arrows are pressed
	private int correct_arrows = 0;

	// Class Paints
	Paint font = null;
	Paint backGround = null;
	Paint text = null;
	
	// Value of the time to fly down the screen
	private double velocity = 0; // Velocity, not speed. Speed is the amount to change the y-coord every frame.
	
	
	private int comboCount = 0;
	
	private Song song;
	private int highScore;

	public MainGamePanel(Context context, Difficulty level,
			int highScore, Song song) {
		super(context);
		this.level = level;
		this.highScore = highScore;
		this.song = song;
		speed = new ArrowSpeed();
		// add the callback to the surfaceholder to intercept events
		getHolder().addCallback(this);

		// create the game loop thread
		thread = new MainThread(getHolder(), this);

		// Initialize Paint
		font = new Paint();
		font.setTextSize(18);
		font.setTypeface(Typeface.DEFAULT_BOLD);
		font.setColor(Color.WHITE);
		
		backGround = new Paint();
		backGround.setTextSize(60);
		backGround.setTypeface(Typeface.DEFAULT_BOLD);
		backGround.setColor(Color.BLACK);

		text = new Paint();
		text.setTextSize(55);
		text.setTypeface(Typeface.DEFAULT);
		text.setColor(0xffA94BA0);
		
		// Initialize arrow images
		// Initialize left arrow
		left_arrow_pic = Bitmap.createBitmap(BitmapFactory.decodeResource(
				getResources(), R.drawable.left_arrow));
		left_arrow_blink = Bitmap.createBitmap(BitmapFactory.decodeResource(
				getResources(), R.drawable.left_arrow_blink2));
		left_arrow_flash = Bitmap.createBitmap(BitmapFactory.decodeResource(
				getResources(), R.drawable.left_arrow_flash));
		left_arrow_pad_flash = Bitmap.createBitmap(BitmapFactory
				.decodeResource(getResources(), R.drawable.left_arrow_pad_flash));
		left_arrow_pad = BitmapFactory.decodeResource(getResources(),
				R.drawable.left_arrow_pad);

		// Initialize right arrow
		right_arrow_pic = Bitmap.createBitmap(BitmapFactory.decodeResource(
				getResources(), R.drawable.right_arrow));
		right_arrow_blink = Bitmap.createBitmap(BitmapFactory.decodeResource(
				getResources(), R.drawable.right_arrow_blink2));
		right_arrow_flash = Bitmap.createBitmap(BitmapFactory.decodeResource(
				getResources(), R.drawable.right_arrow_flash));
		right_arrow_pad_flash = Bitmap.createBitmap(BitmapFactory
				.decodeResource(getResources(),
						R.drawable.right_arrow_pad_flash));
		right_arrow_pad = BitmapFactory.decodeResource(getResources(),
				R.drawable.right_arrow_pad);

		// Initialize up arrow
		up_arrow_pic = Bitmap.createBitmap(BitmapFactory.decodeResource(
				getResources(), R.drawable.up_arrow));
		up_arrow_blink = Bitmap.createBitmap(BitmapFactory.decodeResource(
				getResources(), R.drawable.up_arrow_blink2));
		up_arrow_flash = Bitmap.createBitmap(BitmapFactory.decodeResource(
				getResources(), R.drawable.up_arrow_flash));
		up_arrow_pad_flash = Bitmap.createBitmap(BitmapFactory.decodeResource(
				getResources(), R.drawable.up_arrow_pad_flash));
		up_arrow_pad = BitmapFactory.decodeResource(getResources(),
				R.drawable.up_arrow_pad);

		// Initialize down arrow
		down_arrow_pic = Bitmap.createBitmap(BitmapFactory.decodeResource(
				getResources(), R.drawable.down_arrow));
		down_arrow_blink = Bitmap.createBitmap(BitmapFactory.decodeResource(
				getResources(), R.drawable.down_arrow_blink2));
		down_arrow_flash = Bitmap.createBitmap(BitmapFactory.decodeResource(
				getResources(), R.drawable.down_arrow_flash));
		down_arrow_pad_flash = Bitmap.createBitmap(BitmapFactory
				.decodeResource(getResources(),
						R.drawable.down_arrow_pad_flash));
		down_arrow_pad = BitmapFactory.decodeResource(getResources(),
				R.drawable.down_arrow_pad);

		// Blank_arrow
		blank_arrow_pic = Bitmap.createBitmap(BitmapFactory.decodeResource(
				getResources(), R.drawable.blank_arrow));

		// word_splash_perfect
		word_splash_perfect = Bitmap.createBitmap(BitmapFactory
				.decodeResource(getResources(),
						R.drawable.word_splash_perfect));

		// word_splash_great
		word_splash_great = Bitmap.createBitmap(BitmapFactory.decodeResource(
				getResources(), R.drawable.word_splash_great));

		// word_splash_combo
		word_splash_combo_pic = Bitmap.createBitmap(BitmapFactory
				.decodeResource(getResources(), R.drawable.word_splash_combo));

		// make the GamePanel focusable so it can handle events
		setFocusable(true);
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {

	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// Y of the fixed target arrows; the travel distance below is measured from this row plus
		// half the arrow height.
		int arrowHeight = 100;
		// Picks one of four backgrounds, each scaled to the current surface size, so getWidth and
		// getHeight must already be valid here.
		int randomNum = randomGenerator.nextInt(4);
		if(randomNum == 0) {
			background = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.blue_disco_dancer), getWidth(), getHeight(), true);
		}
		else if(randomNum == 1) {
			background = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.dance_background), getWidth(), getHeight(), true);
		}
		else if(randomNum == 2) {
			background = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.dance_background2), getWidth(), getHeight(), true);
		}
		else if(randomNum == 3) {
			background = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.disco_dancer), getWidth(), getHeight(), true);
		}

		leftArrow = new ArrowImg(BitmapFactory.decodeResource(getResources(),
				R.drawable.left_arrow_blink2), Arrow.left.x, arrowHeight, Arrow.left, speed);

		downArrow = new ArrowImg(BitmapFactory.decodeResource(getResources(),
				R.drawable.down_arrow_blink2), Arrow.down.x, arrowHeight, Arrow.down, speed);

		upArrow = new ArrowImg(BitmapFactory.decodeResource(getResources(),
				R.drawable.up_arrow_blink2), Arrow.up.x, arrowHeight, Arrow.up, speed);

		rightArrow = new ArrowImg(BitmapFactory.decodeResource(getResources(),
				R.drawable.right_arrow_blink2), Arrow.right.x, arrowHeight,
				Arrow.right, speed);
		
		// Initialize left arrow pad
		leftArrowPad = new ArrowImg(left_arrow_pad, 65, (getHeight() / 4 * 3)-15,
				Arrow.left, speed);

		// Initialize down arrow pad
		downArrowPad = new ArrowImg(down_arrow_pad, getWidth() / 2,
				getHeight() - 50, Arrow.down, speed);

		// Initialize up arrow pad
		upArrowPad = new ArrowImg(up_arrow_pad, getWidth() / 2,
				(getHeight() / 2) + 35, Arrow.up, speed);

		// Initialize right arrow pad
		rightArrowPad = new ArrowImg(right_arrow_pad, getWidth() - 65, (getHeight() / 4 * 3)-15,
				Arrow.right, speed);
		
		// Time in milliseconds for arrow to reach bottom of screen
		// 60 sec/ 120 bpm = 0.5 sec * 1000 ms/sec = 500 ms
		double distance = getHeight() - (leftArrow.getBitmap().getHeight()/2 + arrowHeight); // The amount that an arrow has to travel (the y from where it starts to the bottom of the screen).
		// Arrows travel one beat's worth of time, scaled by difficulty: at 120 bpm and a
		// timeMultiplier of 1 this is 60000 / 120 = 500 ms. A bpm of zero makes this infinite and
		// the velocity zero.
		long time = (long) ((60000.0/song.getBpm()) / level.timeMultiplier);
		// Pixels per millisecond times 10, divided by the difficulty's divisor. With distance 600
		// and time 500 this is 1.2 * 10 = 12 before the divisor. This value becomes both x and y
		// speed of each new arrow.
		velocity = ((distance / time) * 10) / level.velocityDivisor;

		// We can safely start the game loop
		if (!thread.isAlive()) {
			if (thread.getState() == Thread.State.TERMINATED) {
				thread = new MainThread(getHolder(), this);
			}
			thread.setRunning(true);
			thread.start();
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Blocks until the loop exits, retrying on interruption; end() must have cleared the
		// running flag first or this never returns.
		boolean retry = true;
		while (retry) {
			try {
				thread.join();
				retry = false;
			} catch (InterruptedException e) {
				// try again and again
			}
		}
	}

	@Override
	public synchronized boolean onTouchEvent(MotionEvent event) {
		// Every pad is tested on each press, and the pressed ones switch to their flash image
		// until the finger is lifted.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {

			// Check if screen touched the pad arrows
			// Check if screen touched the up arrow
			upArrowPad.handleActionDown((int) event.getX(), (int) event.getY());
			if (upArrowPad.isTouched()) {
				upArrowPad.setBitmap(up_arrow_pad_flash);
			}
			// Check if screen touched the down arrow
			downArrowPad.handleActionDown((int) event.getX(),
					(int) event.getY());
			if (downArrowPad.isTouched()) {
				downArrowPad.setBitmap(down_arrow_pad_flash);
			}
			// Check if screen touched the left arrow
			leftArrowPad
					.handleActionDown((int) event.getX(), (int) event.getY());
			if (leftArrowPad.isTouched()) {
				leftArrowPad.setBitmap(left_arrow_pad_flash);
			}
			// Check if screen touched the right arrow
			rightArrowPad.handleActionDown((int) event.getX(),
					(int) event.getY());
			if (rightArrowPad.isTouched()) {
				rightArrowPad.setBitmap(right_arrow_pad_flash);
			}

			// Only the first falling arrow whose pad is touched is judged; the outer break stops
			// the scan even when that arrow is too far from its target to score.
			for (int i = 0; i < arrow_list.size(); i++) {
				boolean check = true;
				ArrowImg movingArrow = arrow_list.get(i);
				ArrowImg refArrow = null;
				ArrowImg padArrow = null;
				Bitmap drawable = null;
				if (movingArrow.getArrow() == Arrow.left) {
					refArrow = leftArrow;
					padArrow = leftArrowPad;
					drawable = left_arrow_flash;
				} else if (movingArrow.getArrow() == Arrow.down) {
					refArrow = downArrow;
					padArrow = downArrowPad;
					drawable = down_arrow_flash;
				} else if (movingArrow.getArrow() == Arrow.up) {
					refArrow = upArrow;
					padArrow = upArrowPad;
					drawable = up_arrow_flash;
				} else if (movingArrow.getArrow() == Arrow.right) {
					refArrow = rightArrow;
					padArrow = rightArrowPad;
					drawable = right_arrow_flash;
				} else if (movingArrow.getArrow() == Arrow.blank) {
					check = false;
				}

				if (check) {
					padArrow.handleActionDown((int) event.getX(),
							(int) event.getY());
					// Check if screen touched the matching pad
					if (padArrow.isTouched()) {
						// Determine whether the arrow was pressed perfectly,
						// slightly off, or missed
						if ((Math.abs(movingArrow.getY() - refArrow.getY())) < (level.sensitivity - level.perfectSensitivity)
								&& (Math.abs(movingArrow.getX() - refArrow
										.getX())) < (level.sensitivity - 35)) {
							refArrow.setBitmap(drawable);
							word_splash = word_splash_perfect;
							score += 13;
							comboCount++;
							word_splash_combo = word_splash_combo_pic;
							correct_arrows++;
							padArrow.setTouched(false);
							// Removing while indexing is only sound because the loop breaks
							// straight after.
							arrow_list.remove(movingArrow);
							break;

						} // endif
						else if ((Math.abs(movingArrow.getY()
								- refArrow.getY())) <level.sensitivity
								&& (Math.abs(movingArrow.getX() - refArrow
										.getX())) < level.sensitivity
								) {
							refArrow.setBitmap(drawable);
							word_splash = word_splash_great;
							word_splash_combo = word_splash_combo_pic;
							score += 10;
							correct_arrows++;
							comboCount++;
							padArrow.setTouched(false);
							
							arrow_list.remove(movingArrow);
							break;
						} // endif
						break;
					}
				}
			}
		}
		// Lifting any finger restores every pad and target image and blanks the word splash,
		// whichever pad was pressed.
		if (event.getAction() == MotionEvent.ACTION_UP) {
			upArrowPad.setBitmap(up_arrow_pad);
			downArrowPad.setBitmap(down_arrow_pad);
			leftArrowPad.setBitmap(left_arrow_pad);
			rightArrowPad.setBitmap(right_arrow_pad);
			// reset all splashes to blank
			word_splash = blank_arrow_pic;

			leftArrow.setBitmap(left_arrow_pic);
			upArrow.setBitmap(up_arrow_pic);
			downArrow.setBitmap(down_arrow_pic);
			rightArrow.setBitmap(right_arrow_pic);
		}

		return true;
	}
	
	
	
	public synchronized void render(Canvas canvas) {
		// Draw the background
		canvas.drawBitmap(background, 0, 0, null);

		// Draw the timer
		int seconds = (int) milliseconds / 1000; 
		int minutes = seconds / 60;         
		seconds     = seconds % 60;
		
		String secondsStr = "" + seconds;
		// Pads seconds to two digits so 65 seconds shows as 1:05, not 1:5.
		if(secondsStr.length() == 1){
			secondsStr = "0" + secondsStr;
		}
		
		int topMargin = 20;
		canvas.drawText(minutes+":"+secondsStr,
				15,
				topMargin,
				font);
		
		// Draw the difficulty description
		canvas.drawText(level.descr, 15, topMargin + 25, font);
		
		// Draw the high score
		canvas.drawText("High score: " + highScore,
				getWidth() - 150,
				topMargin,
				font);
		// Draw the score
		canvas.drawText("Score: " + score,
				getWidth() - 150,
				20 + 25,
				font);

								
		// Draw the pad arrows
		// Draw the left arrow
		leftArrowPad.draw(canvas);
		// Draw the down arrow
		downArrowPad.draw(canvas);
		// Draw the up arrow
		upArrowPad.draw(canvas);
		// Draw the right arrow
		rightArrowPad.draw(canvas);
		// Draw the left arrow
		leftArrow.draw(canvas);
		// Draw the down arrow
		downArrow.draw(canvas);
		// Draw the up arrow
		upArrow.draw(canvas);
		// Draw the right arrow
		rightArrow.draw(canvas);

		// Arrows moving up the screen
		ArrowImg droid;
		// The size is reread each step; the touch handler waits for drawing to end, since both
		// hold the panel's lock.
		for (int i = 0, size = arrow_list.size(); i < size; i++,size = arrow_list
				.size()) {
			droid = arrow_list.get(i);
			droid.draw(canvas);
		}
		// draw the combo picture
		if(comboCount >=2) {
			canvas.drawBitmap(word_splash_combo, (getWidth() / 2)
					- (word_splash_combo.getWidth() / 2), (getHeight() / 2)
					- (word_splash_combo.getHeight()) - 40, null);
			if(word_splash_combo == word_splash_combo_pic) {
				// The count is drawn twice at the same spot, first in the larger black paint and
				// then in the purple one, giving a dark outline.
				canvas.drawText("" + comboCount,
						(getWidth() / 2)
						+ (word_splash_combo.getWidth() / 2)
						+ 5,
						(getHeight() / 2)	
						- (word_splash_combo.getHeight()) + 13,
						backGround);
				canvas.drawText("" + comboCount,
						(getWidth() / 2)
						+ (word_splash_combo.getWidth() / 2)
						+ 5,
						(getHeight() / 2)	
						- (word_splash_combo.getHeight()) + 13,
						text);
			}
		}
		// Draw the word splash
		if (word_splash != null) {
			canvas.drawBitmap(word_splash, (getWidth() / 2)
					- (word_splash.getWidth() / 2), (getHeight() / 2)
					- (word_splash.getHeight() / 3), null);
		}

	}

	/**
	 * Toggles each target arrow between its normal and blink image; comparing references works
	 * because both come from the same shared bitmaps.
	 */
	public void flashArrows() {
		if (leftArrow != null) {
			if (leftArrow.getBitmap() == left_arrow_pic) {
				leftArrow.setBitmap(left_arrow_blink);
			} else {
				leftArrow.setBitmap(left_arrow_pic);
			}
		}

		if (rightArrow != null) {
			if (rightArrow.getBitmap() == right_arrow_pic) {
				rightArrow.setBitmap(right_arrow_blink);
			} else {
				rightArrow.setBitmap(right_arrow_pic);
			}
		}

		if (upArrow != null) {
			if (upArrow.getBitmap() == up_arrow_pic) {
				upArrow.setBitmap(up_arrow_blink);
			} else {
				upArrow.setBitmap(up_arrow_pic);
			}
		}

		if (downArrow != null) {
			if (downArrow.getBitmap() == down_arrow_pic) {
				downArrow.setBitmap(down_arrow_blink);
			} else {
				downArrow.setBitmap(down_arrow_pic);
			}
		}
	}
	
	public void updateDisplayTimer(long milliseconds) {
		this.milliseconds = milliseconds;
	}

	/*
	 * Function to end the game.
	 */
	public void end() {
		// Don't just kill the thread, do it nicely
		thread.setRunning(false);
	}

	public synchronized void update() {
		ArrowImg droid;
		// Arrows move toward y = 0; one that reaches it was missed.
		for (int i = 0, size = arrow_list.size(); i < size; i++, size = arrow_list
				.size()) {
			droid = arrow_list.get(i);
			// An arrow that reached the top was missed and breaks the combo
			if (droid.getY() <= 0) {
				// Removing at i shifts the next arrow into slot i, so that arrow is skipped for
				// this frame, while the removed one is still updated below.
				arrow_list.remove(i);
				comboCount = 0;
			}
			droid.update();
		}
	}


	
	/**
	 * Each new arrow starts at the bottom edge in its lane and moves upward.
	 */
	public synchronized void createNewArrow() {
		int randomNum = randomGenerator.nextInt(4);
		ArrowImg droid = null;
		if (randomNum == 0) {
			droid = new ArrowImg(left_arrow_pic, Arrow.left.x, getHeight(), Arrow.left, speed);
			droid.getSpeed().setyDirection(-1);
			arrow_list.add(droid);
			score_arrows++;
		} else if (randomNum == 1) {
			droid = new ArrowImg(down_arrow_pic, Arrow.down.x, getHeight(), Arrow.down, speed);
			droid.getSpeed().setyDirection(-1);
			arrow_list.add(droid);
			score_arrows++;
		} else if (randomNum == 2) {
			droid = new ArrowImg(up_arrow_pic, Arrow.up.x, getHeight(), Arrow.up, speed);
			droid.getSpeed().setyDirection(-1);
			arrow_list.add(droid);
			score_arrows++;
		} else if (randomNum == 3) {
			droid = new ArrowImg(right_arrow_pic, Arrow.right.x, getHeight(), Arrow.right, speed);
			droid.getSpeed().setyDirection(-1);
			arrow_list.add(droid);
			score_arrows++;
		}
		// Only nextInt(4) values 0 to 3 reach here, so droid is never null.
		droid.getSpeed().setXv((float) velocity);
		droid.getSpeed().setYv((float) velocity);
	}	
	
	public int getScore() {
		return score;
	}
	
	/**
	 * With no arrows created yet this is 0/0 and returns NaN.
	 */
	public double getPercent() {
		return ((double) correct_arrows / (double) score_arrows);
	}
	
	public int getNumArrows() {
		return score_arrows;
	}
	
}
