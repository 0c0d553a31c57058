package datetime;

/**
 * Queries and helpers of the id generators.
 */
public class JavaQuery {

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
