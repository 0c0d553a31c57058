package output;

import java.util.ArrayList;
import java.util.List;

/**
 * A list filled by templates while rendering rows.
 */
public class ListValue {

	private List<Object> list = new ArrayList<>();

	public void add(Object item) {
		list.add(item);
	}

	public List<Object> getList() {
		return list;
	}

	public void setList(List<Object> list) {
		this.list = list;
	}
}
