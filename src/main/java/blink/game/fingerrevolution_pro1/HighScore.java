/*
 * Mutable record of one song and difficulty result: points, percent, letter grade and a nullable
 * id.
 */
package blink.game.fingerrevolution_pro1;

public class HighScore {
	public Integer id = null;
	public Difficulty difficulty = null;
	public Song song = null;
	public Integer highScore = 0;
	public Double highPercent = 0.0;
	public LetterGrade letterScore = null;
}
