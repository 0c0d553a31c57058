package constant;

/**
 * Statuses of a goods line, bought or sold; only "Kết thúc" lines count in stock and reports.
 */
public class BuyproductConstant {

	public static final String[] status = { "Nháp", "Kết thúc", "Trả hàng", "Đã hủy" };
}
