package constant;

/**
 * Codes made from an id: a prefix and the id padded to six digits. The codes are printed as
 * barcodes, so they stay ASCII.
 */
public class GenerateCode {

	private static String code(String prefix, long id) {
		return prefix + String.format("%06d", id);
	}

	public static String proCode(long id) {
		return code("SP", id);
	}

	public static String cusCode(long id) {
		return code("KH", id);
	}

	public static String OrderCode(long id) {
		return code("DH", id);
	}

	public static String BolCode(long id) {
		return code("VD", id);
	}
}
