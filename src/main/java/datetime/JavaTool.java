package datetime;

import java.io.File;
import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Date helpers. Dates are text "dd/MM/yyyy" across the app.
 */
public class JavaTool {

	static final String DATE = "dd/MM/yyyy";

	// 90 days in milliseconds
	static final long NINETY_DAYS = 90L * 24 * 60 * 60 * 1000;

	public static String toDay() {
		return new SimpleDateFormat(DATE).format(new Date());
	}

	/**
	 * "dd/MM/yyyy" to epoch millis; -1 when the text is empty or not a date.
	 */
	public static long stringToLong(String date) {
		if (date == null || date.trim().isEmpty())
			return -1;
		try {
			return new SimpleDateFormat(DATE).parse(date.trim()).getTime();
		} catch (ParseException e) {
			return -1;
		}
	}

	public static String longToString(long time) {
		return new SimpleDateFormat(DATE).format(new Date(time));
	}

	/**
	 * Plain number for an input field: no grouping, no exponent, no trailing zeros (1.5E7 gives
	 * "15000000", 2.50 gives "2.5").
	 */
	public static String changeNumber(double number) {
		return BigDecimal.valueOf(number).stripTrailingZeros().toPlainString();
	}

	/**
	 * "MM/yyyy" suffix of the dates of one month; a null month or year is the current one.
	 */
	public static String getMonthYear(String month, String year) {
		Calendar now = Calendar.getInstance();
		if (month == null)
			month = "" + (now.get(Calendar.MONTH) + 1);
		if (year == null)
			year = "" + now.get(Calendar.YEAR);
		if (month.length() == 1)
			month = "0" + month;
		return month + "/" + year;
	}

	/**
	 * True when more than 90 days have passed since lastUpdate ("dd/MM/yyyy"). A date that
	 * cannot be read counts as expired.
	 */
	public static boolean checkProduct(String lastUpdate, long now) {
		long last = stringToLong(lastUpdate);
		if (last == -1)
			return true;
		return now - last > NINETY_DAYS;
	}

	/**
	 * Runs before Spring starts: makes sure the folder of the file database exists.
	 */
	public static void loadDatabase() {
		File folder = new File("resources/db");
		if (!folder.exists())
			folder.mkdirs();
	}
}
