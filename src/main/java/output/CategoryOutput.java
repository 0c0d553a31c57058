/*
 * Pairs a category's id with its name for display; the only constructor needs both, and the
 * setters can replace either afterwards.
 */
package output;

public class CategoryOutput {

	private long id;
	private String categoryName;

	public CategoryOutput(long id, String categoryName) {
		this.id = id;
		this.categoryName = categoryName;
	}

	public long getId() {
		return id;
	}

	public String getCategoryName() {
		return categoryName;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}
}
