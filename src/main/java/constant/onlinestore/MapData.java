package constant.onlinestore;

import java.util.HashMap;
import java.util.Map;

/**
 * Locale of the lang cookie to the language code of the store URLs. A HashMap, so an unknown or
 * null locale gives null.
 */
public class MapData {

	public static final Map<String, String> language = new HashMap<>();

	static {
		language.put("en_US", "en");
		language.put("vi_VN", "vi");
		language.put("en_GB", "en");
	}
}
