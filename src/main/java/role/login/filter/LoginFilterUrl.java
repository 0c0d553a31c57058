package role.login.filter;

import constant.RoleConstant;

import java.util.ArrayList;
import java.util.List;

/**
 * url-patterns of the back-office LoginFilter: every URI of RoleConstant.userFilter, exactly, as
 * the filter compares URIs exactly with the user's urls. The same URI with a trailing "/" is
 * covered too, since it reaches the same controller.
 */
public class LoginFilterUrl {

	public static final String[] get;

	static {
		List<String> patterns = new ArrayList<>();
		for (String url : RoleConstant.userFilter) {
			patterns.add(url);
			patterns.add(url + "/");
		}
		get = patterns.toArray(new String[0]);
	}
}
