package blink.game.fingerrevolution_pro1;

/**
 * The four lanes and the blank one, each with the x of its lane.
 */
public enum Arrow {
	/**
	 * Lanes are 80 pixels apart, from 40 to 280.
	 */
	left(40),
	down(120),
	up(200),
	right(280),
	/**
	 * blank has x 0, outside every lane's column.
	 */
	blank(0);

	public int x = 0;

	private Arrow(int x) {
		this.x = x;
	}
}
