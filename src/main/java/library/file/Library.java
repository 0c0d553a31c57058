package library.file;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

/**
 * Text files (paths relative to the working folder) and MD5 digests.
 */
public class Library {

	/**
	 * The whole file as UTF-8 text; null when it cannot be read.
	 */
	public static String textFile(String path) {
		try {
			return new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8);
		} catch (IOException e) {
			return null;
		}
	}

	/**
	 * The non-blank lines of the file, trimmed; empty when it cannot be read.
	 */
	public static List<String> getData(String path) {
		List<String> list = new ArrayList<>();
		try {
			for (String line : Files.readAllLines(Paths.get(path), StandardCharsets.UTF_8)) {
				line = line.trim();
				if (!line.isEmpty())
					list.add(line);
			}
		} catch (IOException e) {
		}
		return list;
	}

	/**
	 * MD5 as 32 lowercase hex characters.
	 */
	public static String md5(String text) {
		String md5 = getMD5(text);
		if (md5 == null)
			throw new IllegalStateException("MD5 not available");
		return md5;
	}

	/**
	 * MD5 as 32 lowercase hex characters; null when the digest is not available.
	 */
	public static String getMD5(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
			StringBuilder b = new StringBuilder();
			for (byte x : digest)
				b.append(String.format("%02x", x));
			return b.toString();
		} catch (NoSuchAlgorithmException e) {
			return null;
		}
	}
}
