/*
 * Holds one product category with a required name and an optional image, description and note. It
 * can be built empty and filled through setters, or built from id, name and image URL at once.
 */
package validate;

import javax.validation.constraints.NotEmpty;

/**
 * Product category form, also built by CateRepository.listCategory.
 */
public class CategoryForm {

	private long id;
	/**
	 * Only the name is constrained: null or empty fails, but a name of spaces passes.
	 */
	@NotEmpty(message = "Vui lòng nhập tên nhóm hàng")
	private String categoryName;
	private String imageUrl;
	private String description;
	private String note;

	/**
	 * Declaring the three-argument constructor removes the implicit no-argument one, so this empty
	 * constructor is what keeps new CategoryForm() possible.
	 */
	public CategoryForm() {
	}

	/**
	 * Leaves description and note null.
	 */
	public CategoryForm(long id, String categoryName, String imageUrl) {
		this.id = id;
		this.categoryName = categoryName;
		this.imageUrl = imageUrl;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getCategoryName() {
		return categoryName;
	}

	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}
}
