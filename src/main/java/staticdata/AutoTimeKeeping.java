/*
 * Draws six-symbol timekeeping codes with SecureRandom from a 32-symbol alphabet that lacks I, O,
 * 0 and 1, giving 32^6 = 1,073,741,824 possible codes.
 */
package staticdata;

import java.security.SecureRandom;

public class AutoTimeKeeping {

	static final String CHARS = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";

	static final SecureRandom random = new SecureRandom();

	/**
	 * A new timekeeping code: 6 random letters and digits.
	 */
	public static String generate() {
		StringBuilder b = new StringBuilder();
		for (int i = 0; i < 6; i++)
			b.append(CHARS.charAt(random.nextInt(CHARS.length())));
		return b.toString();
	}
}
