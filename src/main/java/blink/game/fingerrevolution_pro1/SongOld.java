package blink.game.fingerrevolution_pro1;

/**
 * Each constant holds a display name, a raw audio resource ID and a tempo in beats per minute.
 */
public enum SongOld { 
	// all song names, resource ID, and their Beats-per-minute
	I_WILL_SURVIVE("I Will Survive",
			R.raw.i_will_survive, 116, true),

	WITCH("Witch Doctor", R.raw.witch_doctor_gtv, 150, true), COTTON(
			"Cotton Eye Joe", R.raw.cotton_eye_joe, 132.14, true), BOOM(
			"Boom Boom Dollar", R.raw.boom_boom_dollar, 135.2, false), VIDEO(
			"Video Killed the Radio Star",
			R.raw.video_killed_the_radio_star, 130.8, false), OOPS(
			"Oops I Did it Again", R.raw.oops_i_did_it_again_fum, 132, false), CHAMP(
			"We Are the Champions", R.raw.we_are_the_champions_ftr, 136, false), WAKA_LAKA(
			"Waka Laka", R.raw.waka_laka, 170, false);

	// store the data for the song: the name and the resource ID for the mp3;
	// all are public, so don't get paranoid when you call them
	public String song = null;
	/**
	 * Despite its name, this holds the R.raw audio resource ID passed to the constructor, not a
	 * drawable.
	 */
	public int bitmap = 0;
	public double bpm = 0;
	/**
	 * True only for I_WILL_SURVIVE, WITCH and COTTON.
	 */
	public boolean free;

	// this is what makes the above happen; the constructor splits up its input
	// parameters to assign them to the variables defined above.
	SongOld(String name, int map, double b, boolean f) {
		this.song = name;
		this.bitmap = map;
		this.bpm = b;
		this.free = f;
	}

}
