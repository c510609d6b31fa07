package blink.game.fingerrevolution_pro1;

/**
 * Levels from easy to difficult: each one spawns more arrows per beat, moves them faster, narrows
 * the touch windows (in pixels) and needs a higher percent to pass.
 */
public enum Difficulty {
	/**
	 * The columns are descr, tickDivisor, timeMultiplier, velocityDivisor, sensitivity,
	 * perfectSensitivity and percentToPass.
	 */
	easy("Easy", 1, 1.0, 2.0, 80, 40, 60.0),
	medium("Medium", 1, 1.0, 1.5, 70, 35, 70.0),
	hard("Hard", 2, 1.25, 1.5, 60, 30, 80.0),
	difficult("Difficult", 2, 1.5, 1.5, 50, 30, 90.0);

	public String descr = null;
	public int tickDivisor = 1;
	public double timeMultiplier = 1;
	public double velocityDivisor = 1;
	public int sensitivity = 0;
	public int perfectSensitivity = 0;
	public double percentToPass = 0;

	private Difficulty(String descr, int tickDivisor, double timeMultiplier, double velocityDivisor,
			int sensitivity, int perfectSensitivity, double percentToPass) {
		this.descr = descr;
		this.tickDivisor = tickDivisor;
		this.timeMultiplier = timeMultiplier;
		this.velocityDivisor = velocityDivisor;
		this.sensitivity = sensitivity;
		this.perfectSensitivity = perfectSensitivity;
		this.percentToPass = percentToPass;
	}

	public boolean passed(double percent) {
		// The comparison is inclusive: at medium, 70.0 percent passes and 69.9 fails.
		return percent >= percentToPass;
	}
}
