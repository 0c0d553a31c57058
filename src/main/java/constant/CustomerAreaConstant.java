package constant;

/**
 * Statuses of a customer area (table, room); free places are counted among "Hoạt động" ones.
 */
public class CustomerAreaConstant {

	public static final String[] status = { "Hoạt động", "Ngừng hoạt động" };
}
