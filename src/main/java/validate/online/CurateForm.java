package validate.online;

/**
 * Rating of a product, posted as JSON; start is the number of stars.
 */
public class CurateForm {

	private long productid;
	private byte start;
	private String comment;

	public long getProductid() {
		return productid;
	}

	public void setProductid(long productid) {
		this.productid = productid;
	}

	public byte getStart() {
		return start;
	}

	public void setStart(byte start) {
		this.start = start;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}
}
