/*
 * Carries the product search filter. Every field is a reference type, so a filter left unset reads
 * as null rather than 0, and a caller can tell "no bound" apart from a bound of zero. No
 * constraints are declared on any field.
 */
package validate.online;

import java.util.List;

/**
 * Product search filter of the store. Empty values stay null.
 */
public class FilterSearchForm {

	private String keyword;
	private Integer offset;
	private Integer limit;
	/**
	 * Has no initializer, so it is null when no producer is posted, not an empty list.
	 */
	private List<Long> producers;
	private Double pricefrom;
	private Double priceto;
	private Byte start;
	private String ajax;

	public String getKeyword() {
		return keyword;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	public Integer getOffset() {
		return offset;
	}

	public void setOffset(Integer offset) {
		this.offset = offset;
	}

	public Integer getLimit() {
		return limit;
	}

	public void setLimit(Integer limit) {
		this.limit = limit;
	}

	public List<Long> getProducers() {
		return producers;
	}

	public void setProducers(List<Long> producers) {
		this.producers = producers;
	}

	public Double getPricefrom() {
		return pricefrom;
	}

	public void setPricefrom(Double pricefrom) {
		this.pricefrom = pricefrom;
	}

	public Double getPriceto() {
		return priceto;
	}

	public void setPriceto(Double priceto) {
		this.priceto = priceto;
	}

	public Byte getStart() {
		return start;
	}

	public void setStart(Byte start) {
		this.start = start;
	}

	public String getAjax() {
		return ajax;
	}

	public void setAjax(String ajax) {
		this.ajax = ajax;
	}
}
