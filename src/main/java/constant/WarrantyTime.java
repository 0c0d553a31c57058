package constant;

/**
 * Units of a warranty time.
 */
public class WarrantyTime {

	public static final String[] arr = { "Ngày", "Tuần", "Tháng", "Năm" };
}
