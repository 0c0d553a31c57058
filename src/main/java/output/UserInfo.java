/*
 * Filled through setters after the default constructor: the numbers start at zero, deleteData at
 * false, and the text fields and categories at null until set. Bean-style JSON writers read the
 * boolean getter isDeleteData as a property named deleteData.
 */
package output;

/**
 * JSON answer of /nha-ban-hang/thong-tin.
 */
public class UserInfo {

	private long id;
	private String name;
	private String username;
	private double maxearn;
	private double maxuse;
	private boolean deleteData;
	/**
	 * An untyped array, so each element is written with the fields of its own runtime class.
	 */
	private Object[] categories;

	public long getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getUsername() {
		return username;
	}

	public double getMaxearn() {
		return maxearn;
	}

	public double getMaxuse() {
		return maxuse;
	}

	public boolean isDeleteData() {
		return deleteData;
	}

	public Object[] getCategories() {
		return categories;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public void setMaxearn(double maxearn) {
		this.maxearn = maxearn;
	}

	public void setMaxuse(double maxuse) {
		this.maxuse = maxuse;
	}

	public void setDeleteData(boolean deleteData) {
		this.deleteData = deleteData;
	}

	public void setCategories(Object[] categories) {
		this.categories = categories;
	}
}
