package constant;

/**
 * Names of the caches that can be emptied one by one.
 */
public class CacheConstants {

	public static final String[] cacheTypes = { "BillReport", "MoneyReport", "AutoTimekeepingCache", "onlinestore-product-detail",
			"onlinestore-page-detail", "onlinestore-data-detail", "lang.demo" };
}
