package role.nologin;

/**
 * url-patterns of the pages opened without signing in: the online store, the in-store menu
 * reached by QR code, the public product page, sign-up, password recovery, language switch,
 * images and the address lists.
 */
public class NoLoginUrl {

	public static final String[] get = {
			"/gian-hang", "/gian-hang/*",
			"/thuc-don", "/tim-san-pham", "/hang-hoa-cua-nhom", "/xem-don-hang", "/mua-hang", "/mua-ngay",
			"/gio-hang", "/gio-hang/*", "/thanh-toan/*", "/kiem-tra-don-hang", "/dat-hang-thanh-cong",
			"/don-hang-cu", "/don-hang-cu/*", "/gia-nhap", "/dinh-vi", "/dinh-vi/*", "/qr-code",
			"/san-pham/*", "/dang-ki-thanh-vien", "/doi-mat-khau", "/doi-mat-khau/*", "/lang/*",
			"/hinh-anh", "/hinh-anh-thumb", "/hanh-chinh/*" };

	public static final String pattern = String.join(", ", get);
}
