package constant;

/**
 * Languages of products, online pages and the online store; the same codes as the store URLs.
 */
public class CustomLocale {

	public static final String[] lang = { "vi", "en" };
}
