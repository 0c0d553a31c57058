/*
 * Defines the role names, the two-way map between display names and role names, and the URI lists
 * granted to sub-accounts and owners. It also holds four role checks for deleting, orders, goods
 * imports and previews. Static initialisers build roleMapDisplay and roleNames from roleMap, and
 * userFilter from roleFilter plus ownerFilter. Because Java runs static initialisers in source
 * order, each list must be declared before the block that reads it. The check methods compare a
 * role name by equality against a fixed set and return false for null.
 */
package constant;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Roles and the URL lists of the back office. LoginFilter lets a signed-in user open a URI only
 * when it is in noRoleFilter or in the user's own urls, compared exactly, so the lists below
 * hold every concrete back-office URI (ids go in query parameters).
 */
public class RoleConstant {

	// role names stored in Role.name
	private static final String USER = "ROLE_USER";
	/**
	 * USER and ADMIN pass all four checks below, but neither is in roleMap, so neither can be
	 * given to a sub-account.
	 */
	private static final String ADMIN = "ROLE_ADMIN";
	/**
	 * MANAGER is grantable and passes all four checks, the same as the owner.
	 */
	private static final String MANAGER = "ROLE_MANAGER";
	/**
	 * SALE passes only orderRole among the checks.
	 */
	private static final String SALE = "ROLE_SALE";
	/**
	 * IMPORTGOODS passes only importGoodRole among the checks.
	 */
	private static final String IMPORTGOODS = "ROLE_IMPORTGOODS";
	/**
	 * TIMEKEEPING and EMPLOYEE_TIMEKEEPING pass none of the four checks, so what they may open
	 * comes only from the URI lists.
	 */
	private static final String TIMEKEEPING = "ROLE_TIMEKEEPING";
	private static final String EMPLOYEE_TIMEKEEPING = "ROLE_EMPLOYEE_TIMEKEEPING";

	/** Roles a shop owner can give to a sub-account: display name to Role.name. */
	public static final Map<String, String> roleMap = new LinkedHashMap<>();

	/** Role.name to display name, the inverse of roleMap. */
	public static final Map<String, String> roleMapDisplay = new LinkedHashMap<>();

	/** Display names offered in the role select, the keys of roleMap. */
	public static final List<String> roleNames;

	static {
		// LinkedHashMap keeps this insertion order, so roleNames and the role select list "Quản
		// lý" first and "Nhân viên chấm công" last.
		roleMap.put("Quản lý", MANAGER);
		roleMap.put("Nhân viên bán hàng", SALE);
		roleMap.put("Nhân viên kho", IMPORTGOODS);
		roleMap.put("Quản lý chấm công", TIMEKEEPING);
		roleMap.put("Nhân viên chấm công", EMPLOYEE_TIMEKEEPING);
		// The inverse is right only while every role name appears once as a value; if two display
		// names mapped to one role, the later one would win.
		for (Map.Entry<String, String> e : roleMap.entrySet()) {
			roleMapDisplay.put(e.getValue(), e.getKey());
		}
		// roleNames is a copy of the keys at this moment, so later puts into roleMap would not
		// show in it.
		roleNames = Collections.unmodifiableList(new ArrayList<>(roleMap.keySet()));
	}

	/** Back-office URIs an owner can grant to a sub-account. */
	public static final List<String> roleFilter = Collections.unmodifiableList(Arrays.asList(
			"/api/v1/categories", "/api/v1/categories-count-product", "/api/v1/category-count-product",
			"/api/v1/orders", "/api/v1/units",
			"/ban-mat-hang/sua",
			"/bao-cao/ban-hang", "/bao-cao/lai-tu-ban-hang", "/bao-cao/nhap-hang",
			"/bao-cao-ngay/ban-hang", "/bao-cao-ngay/nhap-hang",
			"/ca-lam", "/ca-lam/chi-tiet", "/ca-lam/sua", "/ca-lam/them", "/ca-lam/tim-kiem", "/ca-lam/xoa",
			"/ca-lam/xoa-het", "/ca-lam/xoa-nhieu",
			"/cham-cong/nhan-vien", "/cham-cong/nhan-vien/them", "/cham-cong/nhan-vien/tim-kiem",
			"/cham-cong/nhan-vien/xoa", "/cham-cong/nhan-vien/xoa-het", "/cham-cong/nhan-vien/xoa-nhieu",
			"/cham-cong/sua",
			"/cham-cong-tu-dong", "/cham-cong-tu-dong/danh-sach", "/cham-cong-tu-dong/excel",
			"/cham-cong-tu-dong/phat-sinh-code", "/cham-cong-tu-dong/phat-sinh-qrcode",
			"/cham-cong-tu-dong/so-nhan-vien", "/cham-cong-tu-dong/sua", "/cham-cong-tu-dong/thoi-gian-thuc",
			"/cham-cong-tu-dong/tim-kiem", "/cham-cong-tu-dong/xoa", "/cham-cong-tu-dong/xoa-het",
			"/cham-cong-tu-dong/xoa-nhieu",
			"/chat/xoa", "/chat/xoa-het", "/chat/xoa-nhieu",
			"/co-so-kinh-doanh", "/co-so-kinh-doanh/chi-tiet", "/co-so-kinh-doanh/nhan-vien",
			"/co-so-kinh-doanh/nhan-vien-de-cham-cong", "/co-so-kinh-doanh/sua", "/co-so-kinh-doanh/tao-huong-dan",
			"/co-so-kinh-doanh/them", "/co-so-kinh-doanh/tim-email", "/co-so-kinh-doanh/tim-kiem",
			"/co-so-kinh-doanh/tim-phone", "/co-so-kinh-doanh/tim-uid", "/co-so-kinh-doanh/xoa",
			"/co-so-kinh-doanh/xoa-het", "/co-so-kinh-doanh/xoa-nhieu",
			"/co-so-kinh-doanh-json",
			"/danh-gia-hang-hoa", "/danh-gia-hang-hoa/chi-tiet", "/danh-gia-hang-hoa/loc",
			"/danh-gia-hang-hoa/tim-kiem", "/danh-gia-hang-hoa/xoa", "/danh-gia-hang-hoa/xoa-het",
			"/danh-gia-hang-hoa/xoa-nhieu",
			"/don-hang", "/don-hang/check-create-bill", "/don-hang/chi-tiet", "/don-hang/dem-don-nhap",
			"/don-hang/inh-don-hang", "/don-hang/max-id", "/don-hang/moi-nhat", "/don-hang/sua",
			"/don-hang/sua-trang-thai-ket-thuc", "/don-hang/tao-bill", "/don-hang/them", "/don-hang/tim-kiem",
			"/don-hang/xem-nhanh", "/don-hang/xoa", "/don-hang/xoa-het", "/don-hang/xoa-nhieu",
			"/don-vi-van-chuyen", "/don-vi-van-chuyen/chi-tiet", "/don-vi-van-chuyen/sua", "/don-vi-van-chuyen/them",
			"/don-vi-van-chuyen/tim-kiem", "/don-vi-van-chuyen/xoa", "/don-vi-van-chuyen/xoa-het",
			"/don-vi-van-chuyen/xoa-nhieu",
			"/folders", "/folders/sua", "/folders/them", "/folders/tim-kiem", "/folders/trang", "/folders/xoa",
			"/folders/xoa-het", "/folders/xoa-nhieu",
			"/guest", "/guest/chi-tiet", "/guest/tim-kiem", "/guest/xoa", "/guest/xoa-het", "/guest/xoa-nhieu",
			"/hang-hoa/ban-hang", "/hang-hoa/chi-tiet", "/hang-hoa/da-ban", "/hang-hoa/da-nhap",
			"/hang-hoa/da-nhap-hang", "/hang-hoa/da-xem-het-han", "/hang-hoa/excell", "/hang-hoa/mo-ta-them",
			"/hang-hoa/nhap-hang", "/hang-hoa/sua", "/hang-hoa/tat-ca", "/hang-hoa/tat-ca/tim-kiem", "/hang-hoa/them",
			"/hang-hoa/them-san-pham", "/hang-hoa/them-vao-don-hang", "/hang-hoa/tra-ma", "/hang-hoa/xoa",
			"/hang-hoa/xoa-het", "/hang-hoa/xoa-hinh-anh", "/hang-hoa/xoa-nhieu",
			"/huong-dan-su-dung",
			"/khach-hang", "/khach-hang/chi-tiet", "/khach-hang/danh-sach-dung-diem", "/khach-hang/dia-chi-nhan-hang",
			"/khach-hang/dung-diem", "/khach-hang/dung-diem/sua", "/khach-hang/dung-diem/xoa-het",
			"/khach-hang/excell", "/khach-hang/sua", "/khach-hang/sua-dia-chi-nhan-hang", "/khach-hang/them",
			"/khach-hang/them-dia-chi-nhan-hang", "/khach-hang/tim-kiem", "/khach-hang/tim-kiem-id",
			"/khach-hang/tim-kiem-json", "/khach-hang/xoa", "/khach-hang/xoa-dia-chi-nhan-hang",
			"/khach-hang/xoa-het", "/khach-hang/xoa-nhieu",
			"/khu-vuc-khach-hang", "/khu-vuc-khach-hang/sua", "/khu-vuc-khach-hang/thanh-toan",
			"/khu-vuc-khach-hang/them", "/khu-vuc-khach-hang/tim-kiem", "/khu-vuc-khach-hang/xoa",
			"/khu-vuc-khach-hang/xoa-het", "/khu-vuc-khach-hang/xoa-nhieu",
			"/lien-he", "/lien-he/chi-tiet", "/lien-he/sua", "/lien-he/tim-kiem", "/lien-he/xoa", "/lien-he/xoa-het",
			"/lien-he/xoa-nhieu",
			"/nha-ban-hang/chat-support", "/nha-ban-hang/dashboard-json", "/nha-ban-hang/doi-mat-khau",
			"/nha-ban-hang/hinh-anh", "/nha-ban-hang/lang/demo", "/nha-ban-hang/lang/importgoods/status",
			"/nha-ban-hang/lang/order/status", "/nha-ban-hang/money-target", "/nha-ban-hang/thong-tin-ngan-hang-json",
			"/nha-cung-cap", "/nha-cung-cap/chi-tiet", "/nha-cung-cap/hang-hoa", "/nha-cung-cap/sua",
			"/nha-cung-cap/ten", "/nha-cung-cap/them", "/nha-cung-cap/tim-kiem", "/nha-cung-cap/xoa",
			"/nha-cung-cap/xoa-het", "/nha-cung-cap/xoa-nhieu",
			"/nha-san-xuat", "/nha-san-xuat/chi-tiet", "/nha-san-xuat/hang-hoa", "/nha-san-xuat/sua",
			"/nha-san-xuat/ten", "/nha-san-xuat/them", "/nha-san-xuat/tim-kiem", "/nha-san-xuat/xoa",
			"/nha-san-xuat/xoa-het", "/nha-san-xuat/xoa-nhieu",
			"/nhan-vien", "/nhan-vien/chi-tiet", "/nhan-vien/sua", "/nhan-vien/them", "/nhan-vien/tim-kiem",
			"/nhan-vien/xoa", "/nhan-vien/xoa-het", "/nhan-vien/xoa-nhieu",
			"/nhan-vien-tu-cham-cong",
			"/nhap-hang", "/nhap-hang/chi-tiet", "/nhap-hang/ket-thuc", "/nhap-hang/sua", "/nhap-hang/them",
			"/nhap-hang/tim-kiem", "/nhap-hang/xem-nhanh", "/nhap-hang/xoa", "/nhap-hang/xoa-het",
			"/nhap-hang/xoa-nhieu",
			"/nhap-mat-hang/sua", "/nhap-mat-hang/xoa",
			"/nhat-ki-hoat-dong",
			"/nhom-hang", "/nhom-hang/hang-hoa", "/nhom-hang/sua", "/nhom-hang/ten", "/nhom-hang/them",
			"/nhom-hang/tim-kiem", "/nhom-hang/xoa", "/nhom-hang/xoa-het", "/nhom-hang/xoa-nhieu",
			"/online-page", "/online-page/sua", "/online-page/them", "/online-page/tim-kiem", "/online-page/xoa",
			"/online-page/xoa-het", "/online-page/xoa-nhieu",
			"/phat-sinh-qrcode",
			"/phieu-chi", "/phieu-chi/phan-loai", "/phieu-chi/sua", "/phieu-chi/tat-ca", "/phieu-chi/them",
			"/phieu-chi/tim-kiem", "/phieu-chi/trong-thang", "/phieu-chi/xoa", "/phieu-chi/xoa-het",
			"/phieu-chi/xoa-nhieu",
			"/quan-li-cham-cong/them", "/quan-li-cham-cong/them-nghi", "/quan-li-cham-cong/tim-kiem",
			"/rest/nhap-hang", "/rest/nhap-hang/tim-kiem",
			"/tao-nhanh-don-hang", "/tao-nhanh-don-hang/them",
			"/thong-tin-kho", "/thong-tin-kho/tim-kiem",
			"/tien-bac/ban-hang", "/tien-bac/bao-cao", "/tien-bac/bao-cao-nam", "/tien-bac/bao-cao-ngay",
			"/tien-bac/hang-da-ban", "/tien-bac/rest/hang-hoa", "/tien-bac/rest/nhap-hang",
			"/van-don", "/van-don/cap-nhat", "/van-don/chi-tiet", "/van-don/phat-sinh-codebar", "/van-don/tim-kiem",
			"/van-don/xoa", "/van-don/xoa-het", "/van-don/xoa-nhieu"));

	/** URIs only the shop owner opens: accounts, settings, licence fee, wiping whole tables. */
	private static final List<String> ownerFilter = Arrays.asList(
			"/cai-dat",
			"/co-so-kinh-doanh/xoa-het-du-lieu",
			"/don-vi-van-chuyen/xoa-het-du-lieu",
			"/khach-hang/xoa-het-du-lieu",
			"/nha-ban-hang/bang-phi", "/nha-ban-hang/cai-dat", "/nha-ban-hang/xoa-cache",
			"/nha-cung-cap/xoa-het-du-lieu",
			"/nha-san-xuat/xoa-het-du-lieu",
			"/nhan-vien/xoa-het-du-lieu",
			"/nhom-hang/xoa-het-du-lieu",
			"/phan-quyen",
			"/phieu-chi/xoa-het-data",
			"/quan-li-du-lieu", "/quan-li-du-lieu/chi-tiet", "/quan-li-du-lieu/sua", "/quan-li-du-lieu/them",
			"/quan-li-du-lieu/tim-kiem", "/quan-li-du-lieu/xoa", "/quan-li-du-lieu/xoa-het",
			"/quan-li-du-lieu/xoa-nhieu",
			"/thong-tin",
			"/thong-tin-thanh-toan",
			"/tien-bac/reset", "/tien-bac/xoa-bao-cao",
			"/van-don/xoa-het-du-lieu",
			"/website-ban-hang/chi-tiet", "/website-ban-hang/sua");

	/** Every back-office URI of the shop owner account. */
	public static final List<String> userFilter;

	static {
		// This block must come after both list declarations: if it ran before roleFilter was set,
		// new ArrayList would get null and throw.
		List<String> all = new ArrayList<>(roleFilter);
		// The owner URIs are appended after the grantable ones with no removal of repeats, so
		// userFilter's size is the sum of the two lists' sizes.
		all.addAll(ownerFilter);
		userFilter = Collections.unmodifiableList(all);
	}

	/** URIs every signed-in user may open, whatever the user's urls. */
	public static final List<String> noRoleFilter = Arrays.asList(
			"/", "/login", "/login-success", "/clear", "/error", "/bad-role", "/bad-ip", "/bao-loi",
			"/nha-ban-hang", "/nha-ban-hang/", "/nha-ban-hang/thong-tin", "/nha-ban-hang/het-gio-phien",
			"/nha-ban-hang/het-han", "/nha-ban-hang/cai-dat-giao-dien", "/nha-ban-hang/sua-giao-dien",
			"/nhan-vien-tu-cham-cong/them");

	/** URI prefixes of static files. */
	public static final List<String> noRoleResources = Arrays.asList(
			"/css", "/js", "/img", "/webjars");

	/**
	 * Exact, case-sensitive equality against the given names; a null role gives false rather than
	 * an exception. For example, in("ROLE_SALE", USER, ADMIN, MANAGER) is false.
	 */
	private static boolean in(String role, String... roles) {
		return role != null && Arrays.asList(roles).contains(role);
	}

	/** May delete data. */
	public static boolean deleteRole(String role) {
		// For example, "ROLE_MANAGER" gives true while "ROLE_SALE" and "ROLE_TIMEKEEPING" give
		// false.
		return in(role, USER, ADMIN, MANAGER);
	}

	/** May create, edit and finish orders. */
	public static boolean orderRole(String role) {
		// Adds SALE to the delete set; "ROLE_IMPORTGOODS" gives false.
		return in(role, USER, ADMIN, MANAGER, SALE);
	}

	/** May create and edit goods imports. */
	public static boolean importGoodRole(String role) {
		// Adds IMPORTGOODS to the delete set; "ROLE_SALE" gives false.
		return in(role, USER, ADMIN, MANAGER, IMPORTGOODS);
	}

	/** May preview unpublished store pages and products. */
	public static boolean managerRole(String role) {
		// Accepts the same three roles as deleteRole but lists them on its own, so changing one
		// check leaves the other as it is.
		return in(role, USER, ADMIN, MANAGER);
	}
}
