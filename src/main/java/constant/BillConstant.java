package constant;

/**
 * Expense bills: kinds of expense and payment statuses. Reports count only "Đã thanh toán".
 */
public class BillConstant {

	public static final String[] types = { "Trả lương", "Tiền thuê mặt bằng", "Điện nước", "Vận chuyển", "Chi phí khác" };

	public static final String[] status = { "Đã thanh toán", "Chưa thanh toán" };
}
