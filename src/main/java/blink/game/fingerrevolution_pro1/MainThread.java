package blink.game.fingerrevolution_pro1;

import android.graphics.Canvas;
import android.util.Log;
import android.view.SurfaceHolder;

public class MainThread extends Thread {

	private static final String TAG = MainThread.class.getSimpleName();

	private static final int MAX_FPS = 50;

	/**
	 * Caps catch-up updates per loop so a long stall cannot cause an endless update burst.
	 */
	private static final int MAX_FRAME_SKIPS = 5;

	/**
	 * 1000 / 50 = 20 ms per frame.
	 */
	private static final int FRAME_PERIOD = 1000 / MAX_FPS;

	/*
	 * Game panel
	 */
	private MainGamePanel gamePanel;

	private boolean running;

	/*
	 * Used in giving the panel the opportunity to draw on its canvas.
	 */
	private SurfaceHolder surfaceHolder;

	public void setRunning(boolean running) {
		this.running = running;
	}

	public MainThread(SurfaceHolder surfaceHolder, MainGamePanel gamePanel) {
		super();
		this.surfaceHolder = surfaceHolder;
		this.gamePanel = gamePanel;
	}

	@Override
	public void run() {
		Canvas canvas;
		Log.d(TAG, "Starting game loop");
		long beginTime; // time when the cycle begun
		long timeDiff; // the time it took for the cycle to execute
		int sleepTime; // ms to sleep (<0 if we're behind)
		int framesSkipped; // number of frames being skipped

		while (running) {
			canvas = null;
			// try locking the canvas for exclusive pixel editing
			// in the surface
			try {
				canvas = this.surfaceHolder.lockCanvas();
				// Holding the holder's lock keeps update and render from running alongside other
				// code that locks the same holder.
				synchronized (surfaceHolder) {
					beginTime = System.currentTimeMillis();
					framesSkipped = 0; // resetting the frames skipped
					// update game state
					this.gamePanel.update();
					// render state to the screen
					// draws the canvas on the panel
					this.gamePanel.render(canvas);
					// calculate how long did the cycle take
					timeDiff = System.currentTimeMillis() - beginTime;
					// calculate sleep time
					sleepTime = (int) (FRAME_PERIOD - timeDiff);

					// A fast frame sleeps the rest of its 20 ms; a slow one leaves sleepTime
					// negative for the catch-up loop.
					if (sleepTime > 0) {
						// if sleepTime > 0 we're OK
						try {
							// send the thread to sleep for a short period
							Thread.sleep(sleepTime);
						} catch (InterruptedException e) {
						}
					}

					// Runs extra updates without drawing until the frame debt is paid or five
					// frames are skipped; for example a 65 ms frame gives sleepTime -45, so three
					// extra updates bring it to 15.
					while (sleepTime < 0 && framesSkipped < MAX_FRAME_SKIPS) {
						// we need to catch up
						this.gamePanel.update(); // update without rendering
						sleepTime += FRAME_PERIOD; // add frame period to check
													// if in next frame
						framesSkipped++;
					}
				}
			} finally {
				// in case of an exception the surface is not left in
				// an inconsistent state
				if (canvas != null) {
					// Runs even if update or render throws, so the surface is not left locked.
					surfaceHolder.unlockCanvasAndPost(canvas);
				}
			} // end finally
		}
	}
}
