package constant;

/**
 * Statuses of shifts and contacts, and the genders.
 */
public class Status {

	// ShiftService lists only the "Hoạt động" shifts
	public static final String[] shiftstatus = { "Hoạt động", "Ngừng hoạt động" };

	// a contact sent from the online store starts as "Chưa đọc"
	public static final String[] contactstatus = { "Chưa đọc", "Đã đọc" };

	public static final String[] genders = { "Nam", "Nữ" };
}
