package constant;

/**
 * The two common answers of the REST calls.
 */
public class ResponseData {

	public static final ResponseMessage ok = new ResponseMessage("ok");

	public static final ResponseMessage error = new ResponseMessage("error");
}
