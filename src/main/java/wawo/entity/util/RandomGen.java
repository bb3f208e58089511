/*
 * Builds a char array of the requested length, with each char drawn uniformly from the 62 letters
 * and digits by one shared SecureRandom. A size of 0 gives an empty array.
 */
package wawo.entity.util;

import java.security.SecureRandom;

/**
 * Random characters from a secure source.
 */
public final class RandomGen {

	private static final String ALPHA_NUMERIC = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
	private static final SecureRandom random = new SecureRandom();

	private RandomGen() {
	}

	public static char[] getAlphaNumeric(int size) {
		char[] chars = new char[size];
		for (int i = 0; i < size; i++) {
			chars[i] = ALPHA_NUMERIC.charAt(random.nextInt(ALPHA_NUMERIC.length()));
		}
		return chars;
	}
}
