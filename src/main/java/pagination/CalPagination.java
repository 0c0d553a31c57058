package pagination;

import java.util.ArrayList;
import java.util.List;

/**
 * Page links of a list. offset is the zero-based page index, limit the rows per page, url the
 * address of the list (it may already carry a query string).
 */
public class CalPagination {

	private long total;
	private int offset;
	private int limit;
	private String url;
	private int totalPages;
	private List<Integer> pages = new ArrayList<>();

	public CalPagination(long total, int offset, int limit, String url) {
		this.total = total;
		this.offset = offset;
		this.limit = limit;
		this.url = url;
		if (limit > 0)
			this.totalPages = (int) ((total + limit - 1) / limit);
		for (int i = 0; i < totalPages; i++)
			pages.add(i);
	}

	public long getTotal() {
		return total;
	}

	/**
	 * The current page (zero-based).
	 */
	public int getOffset() {
		return offset;
	}

	public int getLimit() {
		return limit;
	}

	public String getUrl() {
		return url;
	}

	public int getTotalPages() {
		return totalPages;
	}

	/**
	 * Page indexes 0 .. totalPages-1.
	 */
	public List<Integer> getPages() {
		return pages;
	}

	/**
	 * Link of one page: the url followed by offset and limit.
	 */
	public String link(int page) {
		return url + (url.contains("?") ? "&" : "?") + "offset=" + page + "&limit=" + limit;
	}
}
