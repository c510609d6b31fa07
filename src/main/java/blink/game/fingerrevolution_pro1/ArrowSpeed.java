package blink.game.fingerrevolution_pro1;

/**
 * Pixels an arrow moves per update; arrows move along y only, in yDirection (-1 is up).
 */
public class ArrowSpeed {
	/**
	 * ArrowImg.update reads only yv and yDirection; xv has no getter.
	 */
	private float xv = 0;
	private float yv = 0;
	private int yDirection = 1;

	public void setXv(float xv) { this.xv = xv; }
	public float getYv() { return yv; }
	public void setYv(float yv) { this.yv = yv; }
	public int getyDirection() { return yDirection; }
	public void setyDirection(int yDirection) { this.yDirection = yDirection; }
}
