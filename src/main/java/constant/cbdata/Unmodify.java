package constant.cbdata;

import org.springframework.core.env.ConfigurableEnvironment;
import org.springframework.core.env.StandardEnvironment;

/**
 * The environment the program starts with. It adds no fixed properties: every setting comes from
 * ./resources/application.properties, the system properties and the command line.
 */
public class Unmodify {

	public static ConfigurableEnvironment get() {
		return new StandardEnvironment();
	}
}
