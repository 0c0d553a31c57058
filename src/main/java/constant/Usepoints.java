package constant;

/**
 * Statuses of a use of customer points; only "Kết thúc" ones are counted.
 */
public class Usepoints {

	public static final String[] status = { "Nháp", "Kết thúc" };
}
