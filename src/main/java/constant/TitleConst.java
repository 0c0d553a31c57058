package constant;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Title attribute name and titles; productPage names the product orderings of the online store,
 * with the same keys as QueryConstant.productOrderBy.
 */
public class TitleConst {

	public static final String title = "title";

	public static final String operation_add = "Thêm cơ sở kinh doanh";

	public static final Map<String, String> productPage = new LinkedHashMap<>();

	static {
		productPage.put("moi-nhat", "Mới nhất");
		productPage.put("ban-chay", "Bán chạy");
		productPage.put("xem-nhieu", "Xem nhiều");
		productPage.put("tim-kiem-nhieu", "Tìm kiếm nhiều");
		productPage.put("gia-tang-dan", "Giá tăng dần");
		productPage.put("gia-giam-dan", "Giá giảm dần");
	}
}
