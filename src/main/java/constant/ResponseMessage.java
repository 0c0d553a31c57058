package constant;

/**
 * Body of the JSON answers of the back-office REST calls: "ok", "error" or "no data".
 */
public class ResponseMessage {

	private String message;

	public ResponseMessage() {
	}

	public ResponseMessage(String message) {
		this.message = message;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
