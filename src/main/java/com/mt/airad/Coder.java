package com.mt.airad;

/**
 * A converter that writes the bytes it processes into buffer; state is how many it wrote.
 */
abstract class Coder {
	byte[] buffer;
	int state;

	/**
	 * DesCipher sizes buffer with this before it calls process.
	 */
	protected abstract int maxOutputLength(int input);

	protected abstract boolean process(byte input[], int offset, int available, boolean finish);
}
