package constant;

/**
 * Statuses of a goods import; "Kết thúc" puts the goods in stock. Also message keys.
 */
public class ImportGoodsConstant {

	public static final String[] status = { "Nháp", "Kết thúc" };
}
