package blink.game.fingerrevolution_pro1;

public enum Score {

	/**
	 * Each grade pairs its letter drawable with a percentage range, and the constants run from the
	 * highest grade to the lowest.
	 */
	a_score(R.drawable.lettera, 89.5, 100.0),
	b_score(R.drawable.letterb, 79.5, 89.4),
	c_score(R.drawable.letterc, 69.5, 79.4),
	d_score(R.drawable.letterd, 59.5, 69.4),
	f_score(R.drawable.letterf, 0.0, 59.4);

	// store the data for the grade: the letter bitmap and its percentage range;
	// all are public, so don't get paranoid when you call them
	public int bitmap;
	public double lowEnd, highEnd;

	// this is what makes the above happen; the constructor splits up its input
	// parameters to assign them to the variables defined above.
	Score(int score, double low, double high) {
		bitmap = score;
		lowEnd = low;
		highEnd = high;
	}

}
