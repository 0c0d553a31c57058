/*
 * Route patterns for the online store, held as string constants. Most contain a {lang} placeholder
 * that is filled with a language code, as OnlineRedirect does with String.replace. endNoLang
 * prefixes a path with online, the store's root segment. A few entries are names rather than route
 * patterns, such as notFound and customer_order_list.
 */
package com.selranix.shop.user.beans.onlinestore.config;

public class OnlineUrl {
	/**
	 * Root segment that endNoLang and every OnlineRedirect method prepend; no other constant here
	 * contains it, so a full path is online followed by one of them.
	 */
	public final static String online         = "/gian-hang";
	
	/**
	 * Bare language root, for example "/en" once {lang} is replaced.
	 */
	public final static String index          = "/{lang}";
	
	public final static String about          = "/{lang}/gioi-thieu";
	public final static String contact        = "/{lang}/gui-lien-he";
	public final static String search         = "/{lang}/tim-kiem";
	/**
	 * Unlike search, this has no {lang} segment, so it is the same path for every language;
	 * language, sitemap_index, sitemap_group, list_product_ajax, list_pape_ajax and logout are the
	 * same.
	 */
	public final static String search_ajax    = "/tim-kiem-ajax";
	public final static String language       = "/language";
	public final static String messages       = "/{lang}/messages";
	public final static String sitemap_index  = "/sitemap_index.xml";
	public final static String sitemap_group  = "/sitemap";
	
	/**
	 * Carries {id} besides {lang}, and both must be filled, for example "/en/nhom-hang/12".
	 */
	public final static String product_of_category       = "/{lang}/nhom-hang/{id}";
	public final static String product_of_producer       = "/{lang}/nha-san-xuat/{id}";
	public final static String list_product_ajax         = "/danh-sach-hang-hoa-ajax";
	
	public final static String list_pape_ajax = "/danh-sach-trang-ajax";

	public final static String page_of_blog = "/{lang}/blog/{path}";
	
	public final static String product_detail              = "/{lang}/product";
	public final static String check_cookie              = "/{lang}/check-cookie";
	
	public final static String preview_product_detail      = "/{lang}/preview-product";
	public final static String product_detail_json         = "/{lang}/product-json";
	/**
	 * Both segments after the language are placeholders, so this pattern also matches fixed routes
	 * such as customer_order_detail. Spring MVC picks the pattern with fewer variables when both
	 * match.
	 */
	public final static String post_detail                 = "/{lang}/{folder}/{alias}";
	/**
	 * Same shape as post_detail with a fixed third segment, so it cannot match a two-segment post
	 * path.
	 */
	public final static String preview_post_detail         = "/{lang}/{folder}/{alias}/xem-truoc";
	
	//add to cart
	public final static String add_to_cart                 = "/{lang}/add-to-cart";
	public final static String update_cart                 = "/{lang}/update-cart";
	
	public final static String view_cart                    = "/{lang}/cart";
	public final static String buy_now_cart                 = "/{lang}/khach-hang-mua-ngay";
	
	public final static String view_order                 = "/{lang}/order";
	public final static String save_order                 = "/{lang}/save-order";
	public final static String customer_register                 = "/{lang}/khach-hang-dang-ki";
	public final static String active_customer                 = "/{lang}/khach-hang-xac-thuc-email";
	public final static String customer_fill_email                 = "/{lang}/khach-hang-quen-mat-khau";
	public final static String customer_newpassword                 = "/{lang}/khach-hang-mat-khau-moi";
	public final static String check_email_customer = "/{lang}/khach-hang-kiem-tra-email";
	public final static String customer_order_status                 = "/{lang}/khach-hang-don-hang";
	public final static String customer_order_detail                 = "/{lang}/khach-hang-don-hang/chi-tiet";
	public final static String customer_login                 = "/{lang}/khach-hang-dang-nhap";
	public final static String customer_info                 = "/{lang}/thong-tin-khach-hang";
	public final static String customer_add_address                 = "/{lang}/khach-hang-them-dia-chi";
	public final static String customer_default_address                 = "/{lang}/khach-hang-sua-dia-chi";
	public final static String customer_delete_address                 = "/{lang}/khach-hang-xoa-dia-chi";
	/**
	 * File name with no leading slash or placeholder, not a route pattern.
	 */
	public final static String customer_order_list                 = "order-list-item.html";
	
	public final static String customer_points                    = "/{lang}/khach-hang-tich-diem";
	
	public final static String customer_points_ajax               = "/{lang}/khach-hang-tich-diem-ajax";
	public final static String customer_use_points                    = "/{lang}/khach-hang-dung-diem";
	public final static String customer_use_points_ajax               = "/{lang}/khach-hang-dung-diem-ajax";
	// đăng xuất 
	public final static String logout                 = "/khach-hang-dang-xuat";
	public final static String customer_change_password                 = "/{lang}/khach-hang-doi-mat-khau";
	public final static String list_category                 = "/{lang}/danh-sach-nhom-hang";
	/**
	 * Bare view name rather than a path.
	 */
	public final static String notFound                 = "404";
	public final static String viewed_product                = "/{lang}/san-pham-da-xem";
	
	public final static String product_rate                  = "/{lang}/danh-gia-san-pham"; 
	public final static String list_product_rate             = "/{lang}/danh-gia-san-pham/loc";
	
	public final static String filter          = "/{lang}/tim-kiem/loc";
	public final static String page_of_folder       = "/{lang}/danh-sach-trang-json/{folder}";
	/**
	 * {orderby} is a second placeholder that must be filled along with {lang}.
	 */
	public final static String product_of_filter       = "/{lang}/sap-xep-san-pham/{orderby}";
	
	
	//huy don hang
	public final static String customer_order_cancel                   = "/{lang}/khach-hang-don-hang/huy";

	/**
	 * Adds only the online root. The argument must already start with a slash and have any
	 * placeholder filled; for example endNoLang("/en/cart") gives "/gian-hang/en/cart".
	 */
	public static String endNoLang(String end) {
		return OnlineUrl.online + end;
	}

}
