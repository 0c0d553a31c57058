package constant;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Statuses of orders and bills of lading. The values are stored and compared as they are, and
 * also serve as message keys.
 */
public class OrderConstant {

	public static final String[] status = { "Nháp", "Chờ lấy hàng", "Kết thúc", "Trả hàng", "Đã hủy" };

	// a bill of lading takes the status of its order
	public static final String[] billOfLadingStatus = status;

	// an online customer can cancel only a draft or an order not yet picked up
	public static final List<String> nocancel = Arrays.asList("Kết thúc", "Trả hàng", "Đã hủy");

	// Bootstrap 5 button class of each status
	public static final Map<String, String> bs5Class = new HashMap<>();

	static {
		bs5Class.put("Nháp", "btn-secondary");
		bs5Class.put("Chờ lấy hàng", "btn-warning");
		bs5Class.put("Kết thúc", "btn-success");
		bs5Class.put("Trả hàng", "btn-info");
		bs5Class.put("Đã hủy", "btn-danger");
	}
}
