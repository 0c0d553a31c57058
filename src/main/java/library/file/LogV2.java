package library.file;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;

public class LogV2 {

	/**
	 * Appends one line to the file, creating it when needed. A write failure is printed.
	 */
	public static void append(String path, String text) {
		try {
			Files.write(Paths.get(path), (text + System.lineSeparator()).getBytes(StandardCharsets.UTF_8),
					StandardOpenOption.CREATE, StandardOpenOption.APPEND);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
