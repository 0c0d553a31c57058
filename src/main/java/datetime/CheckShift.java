package datetime;

import java.util.Calendar;

/**
 * Classifies an automatic timekeeping punch against a shift. All values are minutes of the day
 * (local time); a shift may cross midnight, so minutes are compared modulo one day, counted from
 * the opening of the clock-in window (checkstart) or from the shift start (checkend).
 */
public class CheckShift {

	static final int DAY = 1440;

	/**
	 * [0]: the punch falls in the clock-in window, from startcheck1 (clock-in opens) until the
	 * shift end (endTime). [1]: the punch is after endcheck1 (shift start), i.e. late.
	 */
	public static boolean[] checkstart(long time, Integer startcheck1, Integer endcheck1, String startTime,
			String endTime) {
		int minute = minuteOfDay(time);
		int start = endcheck1;
		int open = startcheck1 == null ? start : startcheck1;
		// shift length from the "HH:mm" times; an end at or before the start is on the next day
		int length = mod(minutes(endTime) - minutes(startTime));
		if (length == 0)
			length = DAY;

		int now = mod(minute - open);
		int late = mod(start - open);
		int end = late + length;

		boolean[] result = new boolean[2];
		result[0] = now < end;
		result[1] = result[0] && now > late;
		return result;
	}

	/**
	 * {type, status} of a punch outside the clock-in window. Up to endcheck2 (an hour after the
	 * shift end startcheck2) it is an on-time clock-out ("Tan ca", "Đúng giờ"); later, up to endTimekeeping,
	 * a late one ("Tan ca", "La cà"). After endTimekeeping the clock-out window is closed and the
	 * punch comes before the next clock-in window opens: an early clock-in ("Vào ca", "Đúng giờ").
	 */
	public static String[] checkend(long time, String startTime, String endTime, double duration,
			Integer startcheck2, Integer endcheck2, String endTimekeeping) {
		int minute = minuteOfDay(time);
		int start = minutes(startTime);
		int shiftEnd = startcheck2 == null ? start + (int) (duration * 60) : startcheck2;
		int onTimeEnd = endcheck2 == null ? shiftEnd + 60 : endcheck2;

		int now = mod(minute - start);
		int end = mod(shiftEnd - start);
		int onTime = end + mod(onTimeEnd - shiftEnd);
		int close = endTimekeeping == null ? onTime : end + mod(minutes(endTimekeeping) - shiftEnd);
		if (close < onTime)
			close = onTime;

		if (now <= onTime)
			return new String[] { "Tan ca", "Đúng giờ" };
		if (now > onTime && now <= close)
			return new String[] { "Tan ca", "La cà" };
		return new String[] { "Vào ca", "Đúng giờ" };
	}

	static int minuteOfDay(long time) {
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(time);
		return c.get(Calendar.HOUR_OF_DAY) * 60 + c.get(Calendar.MINUTE);
	}

	// "HH:mm" to minutes of the day
	static int minutes(String time) {
		String[] parts = time.split(":");
		return Integer.valueOf(parts[0].trim()) * 60 + Integer.valueOf(parts[1].trim());
	}

	static int mod(int minutes) {
		return ((minutes % DAY) + DAY) % DAY;
	}
}
