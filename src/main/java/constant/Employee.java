package constant;

/**
 * Positions of employees and staff accounts.
 */
public class Employee {

	public static final String[] roles = { "Quản lý", "Thu ngân", "Nhân viên bán hàng", "Nhân viên kho", "Nhân viên giao hàng", "Nhân viên phục vụ" };
}
