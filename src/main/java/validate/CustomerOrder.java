package validate;

import constant.Tool;

/**
 * Key of an order kept in the customer's orderIds cookie.
 */
public class CustomerOrder {

	private long id;
	private long createTime;

	public String toJson() {
		return Tool.gson.toJson(this);
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public long getCreateTime() {
		return createTime;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}
}
