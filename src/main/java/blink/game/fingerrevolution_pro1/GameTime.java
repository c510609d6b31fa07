/*
 * Named durations from four minutes down to a quarter second, each pairing a display label with
 * its length in milliseconds.
 */
package blink.game.fingerrevolution_pro1;

public enum GameTime {
	fourMin("4 min", 4*60*1000),
	threeMin("3 min", 3*60*1000),
	twoMin("2 min", 2*60*1000),
	oneMin("1 min", 1*60*1000),
	thirtySec("30 sec", 30*1000),
	twoSec("2 sec", 2*1000),
	oneSec("1 sec", 1*1000),
	halfSec("1/2 sec", (long)(0.5*1000)),
	quarterSec("1/4 sec", (long)(0.25*1000));

	public String displayStr = null;
	public long milliseconds = 0;

	private GameTime(String displayStr, long milliseconds) {
		this.displayStr = displayStr;
		this.milliseconds = milliseconds;
	}
}
