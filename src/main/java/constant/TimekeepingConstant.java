package constant;

/**
 * Values of a timekeeping record, as set by the automatic timekeeping.
 */
public class TimekeepingConstant {

	public static final String[] status = { "Đúng giờ", "Đi Trễ", "La cà", "Vắng mặt" };

	public static final String[] rate = { "Bình thường", "Tệ" };

	// reasons of a recorded day off
	public static final String[] offs = { "Nghỉ phép", "Nghỉ ốm", "Nghỉ không phép" };
}
