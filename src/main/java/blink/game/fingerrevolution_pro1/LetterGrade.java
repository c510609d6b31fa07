/*
 * Letter grades, each pairing its display text with the drawable resource id of its letter image.
 */
package blink.game.fingerrevolution_pro1;

public enum LetterGrade {
	A("A", R.drawable.lettera),
	B("B", R.drawable.letterb),
	C("C", R.drawable.letterc),
	D("D", R.drawable.letterd),
	F("F", R.drawable.letterf);
	
	public String descr = null;
	public Integer resId = null;

	private LetterGrade(String descr, int resId) {
		this.descr = descr;
		this.resId = resId;
	}
}
