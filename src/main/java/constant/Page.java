package constant;

/**
 * Page titles of the back office and the selects of the online pages.
 */
public class Page {

	public static final String provider = "Nhà cung cấp";
	public static final String producer = "Nhà sản xuất";
	public static final String editProducer = "Sửa nhà sản xuất";
	public static final String customer = "Khách hàng";
	public static final String editCustomer = "Sửa khách hàng";
	public static final String operation = "Cơ sở kinh doanh";
	public static final String order = "Đơn hàng";
	public static final String addOrder = "Thêm đơn hàng";
	public static final String shippingUnit = "Đơn vị vận chuyển";
	public static final String billOfLading = "Vận đơn";
	public static final String importgoods = "Nhập hàng";
	public static final String product = "Sản phẩm";
	public static final String catepage = "Nhóm hàng";
	public static final String addCatepage = "Thêm nhóm hàng";

	// Page.status; the online store shows only "Public" pages
	public static final String[] status = { "Public", "Private" };

	// Page.purpose; "Blog" pages are posts of a folder, "Page" pages stand alone
	public static final String[] purposes = { "Blog", "Page" };
}
