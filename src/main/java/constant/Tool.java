package constant;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.gson.Gson;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Random;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Shared helpers: JSON converters, a logger, the seeds of the id generators and the licence
 * type read at startup.
 */
public class Tool {

	public static final Logger LOGGER = LoggerFactory.getLogger(Tool.class);

	public static Gson gson = new Gson();

	public static ObjectMapper objectMapper = new ObjectMapper();

	public static Random random = new Random();

	// id generators return it as a Serializable, so it must box to Long
	public static final Long one = 1L;

	public static final long zero = 0L;

	// licence type, set from CheckKeyService.getType() when the application has started
	public static String apptype = "";

	public static DateFormat df2 = new SimpleDateFormat("HH:mm:ss dd/MM/yyyy");

	// one line is appended on every bill save
	public static String tmpFile = System.getProperty("java.io.tmpdir") + File.separator + "bill-log.txt";

	/**
	 * Name of an anonymous customer. It goes into cookies, so it stays ASCII without spaces.
	 */
	public static String tmpCustomer() {
		return "Khach" + System.currentTimeMillis() % 100000000L + random.nextInt(100);
	}

	/**
	 * Copies the fields of src into a new object of cls by name, through JSON.
	 */
	public static Object convertOjb(Object src, Class<?> cls) {
		return gson.fromJson(gson.toJson(src), cls);
	}
}
