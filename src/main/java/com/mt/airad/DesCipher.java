package com.mt.airad;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * DES with URL-safe Base64 for the bodies exchanged with the ad server. The key is this
 * project's own; the server stand-in in stubs/ uses the same one.
 */
class DesCipher {
	private static final byte[] KEY = {'f', 'r', 'A', 'd', 'K', 'e', 'y', '1'};
	/**
	 * Bits 2 and 8 of android.util.Base64 are NO_WRAP and URL_SAFE. The output has no line breaks
	 * and uses '-' and '_' in place of '+' and '/'.
	 */
	private static final int URL_SAFE_NO_WRAP = 2 | 8;

	private static Cipher cipher(int mode) throws Exception {
		// ECB maps equal plain text to equal cipher text. PKCS5 padding makes the output a
		// multiple of 8 bytes, e.g. 5 bytes in gives 8 out and 8 in gives 16.
		Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
		cipher.init(mode, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(KEY)));
		return cipher;
	}

	protected static String encryptToBase64(String text) {
		try {
			byte[] data = cipher(Cipher.ENCRYPT_MODE).doFinal(text.getBytes("UTF-8"));
			Base64Encoder encoder = new Base64Encoder(URL_SAFE_NO_WRAP, null);
			encoder.buffer = new byte[encoder.maxOutputLength(data.length)];
			encoder.process(data, 0, data.length, true);
			// Only the first state bytes hold output, which can be fewer than the buffer length.
			return new String(encoder.buffer, 0, encoder.state, "US-ASCII");
		} catch (Exception e) {
			AdLog.logException("encrypt", e);
			// Any failure gives null, so callers must check the result.
			return null;
		}
	}

	/**
	 * Null when the text is not DES under this key.
	 */
	protected static String decryptFromBase64(String text) {
		try {
			// Must use the same URL-safe alphabet that encryptToBase64 writes.
			byte[] data = Base64.decode(text, Base64.URL_SAFE);
			return new String(cipher(Cipher.DECRYPT_MODE).doFinal(data), "UTF-8");
		} catch (Exception e) {
			AdLog.logDebug("decrypt: " + e);
			return null;
		}
	}
}
