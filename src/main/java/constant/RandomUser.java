package constant;

import java.security.SecureRandom;

/**
 * Random names for new staff accounts. Callers retry until the name is free.
 */
public class RandomUser {

	private static final SecureRandom random = new SecureRandom();

	private static final String CHARS = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";

	/**
	 * Username of a new staff account, also its first password: "nv" and eight digits.
	 */
	public static String randomEmployee() {
		return "nv" + String.format("%08d", random.nextInt(100000000));
	}

	/**
	 * The user id of a new account, ten letters and digits.
	 */
	public static String randomUser() {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < 10; i++) {
			sb.append(CHARS.charAt(random.nextInt(CHARS.length())));
		}
		return sb.toString();
	}
}
