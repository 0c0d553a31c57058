package constant;

/**
 * Kinds of business location.
 */
public class OperationType {

	public static final String[] types = { "Cửa hàng", "Nhà hàng", "Quán cà phê", "Kho hàng", "Văn phòng" };
}
