package constant;

import java.util.HashMap;
import java.util.Map;

/**
 * ORDER BY clauses of the online product lists, by the ordering key of the URL. Only these fixed
 * clauses reach the query.
 */
public class QueryConstant {

	public static final Map<String, String> productOrderBy = new HashMap<>();

	static {
		productOrderBy.put("moi-nhat", " ORDER BY p.id DESC");
		productOrderBy.put("ban-chay", " ORDER BY p.sale DESC, p.id DESC");
		productOrderBy.put("xem-nhieu", " ORDER BY p.viewed DESC, p.id DESC");
		productOrderBy.put("tim-kiem-nhieu", " ORDER BY p.countsearch DESC, p.id DESC");
		productOrderBy.put("gia-tang-dan", " ORDER BY p.sold_price ASC, p.id DESC");
		productOrderBy.put("gia-giam-dan", " ORDER BY p.sold_price DESC, p.id DESC");
	}
}
