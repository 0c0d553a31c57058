package constant;

/**
 * Months as two digits, as in the "dd/MM/yyyy" dates.
 */
public class Month {

	public static final String[] arr = { "01", "02", "03", "04", "05", "06", "07", "08", "09", "10", "11", "12" };
}
