package datetime;

import java.text.SimpleDateFormat;
import java.util.Date;

public class Datetime {

	/**
	 * Today as "dd-MM-yyyy" (date of the alerts).
	 */
	public static String toDay2() {
		return new SimpleDateFormat("dd-MM-yyyy").format(new Date());
	}
}
