package constant;

/**
 * Ways of paying, stored as text on bills, orders and the shop account.
 */
public class ModeOfPayment {

	public static final String[] arr = { "Tiền mặt", "Chuyển khoản", "Thanh toán khi nhận hàng" };
}
