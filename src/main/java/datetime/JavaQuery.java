package datetime;

import java.util.HashMap;
import java.util.Map;

/**
 * Queries and helpers of the id generators.
 */
public class JavaQuery {

	/** The last id each generator handed out in this process. */
	private static final Map<Class<?>, Long> lastIds = new HashMap<>();

	/**
	 * Two inserts at once read the same largest id; the second gets the id after the one the
	 * first was given, so the generator never hands out an id twice.
	 */
	public static synchronized Long notIssued(Class<?> generator, Long id) {
		Long last = lastIds.get(generator);
		if (last != null && id <= last)
			id = last + 1;
		lastIds.put(generator, id);
		return id;
	}

	public static Long addOne(Long id) {
		return id + 1;
	}

	public static String maxBillId() {
		return "SELECT MAX(e.id) FROM Bill e";
	}

	public static String maxBillOfLadingId() {
		return "SELECT MAX(e.id) FROM BillOfLading e";
	}
}
