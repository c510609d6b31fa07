package blink.game.fingerrevolution_pro1;

import android.graphics.Bitmap;
import android.graphics.Canvas;

/**
 * A bitmap drawn centred on x, y in an arrow's lane.
 */
public class ArrowImg {
	private Bitmap bitmap;
	private float x;
	private float y;
	private Arrow arrow;
	private ArrowSpeed speed;
	private boolean touched = false;

	public ArrowImg(Bitmap bitmap, int x, int y, Arrow arrow, ArrowSpeed speed) {
		this.bitmap = bitmap;
		this.x = x;
		this.y = y;
		this.arrow = arrow;
		this.speed = speed;
	}

	public Bitmap getBitmap() { return bitmap; }
	public void setBitmap(Bitmap bitmap) { this.bitmap = bitmap; }
	public int getX() { return (int) x; }
	public int getY() { return (int) y; }
	public Arrow getArrow() { return arrow; }
	public ArrowSpeed getSpeed() { return speed; }
	public boolean isTouched() { return touched; }
	public void setTouched(boolean touched) { this.touched = touched; }

	public void draw(Canvas canvas) {
		// Half the width and height are subtracted so that x, y is the bitmap's centre rather than
		// its top-left corner.
		canvas.drawBitmap(bitmap, x - (bitmap.getWidth() / 2), y - (bitmap.getHeight() / 2), null);
	}

	public void update() {
		// Only y changes; a yDirection of -1 makes y smaller, moving the arrow up the canvas.
		y += speed.getYv() * speed.getyDirection();
	}

	/**
	 * Touched when the point lies inside the bitmap.
	 */
	public void handleActionDown(int eventX, int eventY) {
		// An inclusive test against integer half-sizes: a 40-pixel-wide bitmap at x 120 takes
		// eventX 100 to 140.
		touched = Math.abs(eventX - x) <= bitmap.getWidth() / 2
				&& Math.abs(eventY - y) <= bitmap.getHeight() / 2;
	}
}
