/*
 * Static paths of view templates, built by string concatenation, so every page path starts with
 * "frontend/bootstrap5/page/". The fields are not final. Each value is computed once during class
 * initialization, in declaration order, so reassigning frontend or page later does not change
 * paths already built.
 */
package com.selranix.shop.user.beans.onlinestore.config;

public class OnlineTemplateConfig {

	public static String frontend = "frontend";
	public static String template = "/bootstrap5";
	/**
	 * Writes the bootstrap5 folder as a literal rather than using template, so changing template
	 * alone does not move any of the page paths.
	 */
	public static String templateFolder = frontend + "/bootstrap5/";
	public static String page = templateFolder + "page/";
	/**
	 * Resolves to "frontend/bootstrap5/page/product/category".
	 */
	public static String category = page + "product/category";
	public static String product = page + "product/product";

	public static String bloglist = page + "/blog/list";
	public static String search = page + "search/search";

	public static String order = page + "order/order";
	public static String order_success = page + "order/order-success";
	public static String cart = page + "cart/cart";
	public static String index = page + "index";
	public static String about = page + "singlepage/about";
	public static String contact = page + "contact/contact";
	public static String contact_success = page + "contact/contact-success";

	public static String richpage = page + "singlepage/richpage";

	/**
	 * customer html
	 */
	public static String customer_info = page + "customer/info";
	public static String customer_register = page + "customer/register";
	public static String customer_login = page + "customer/login";
	public static String customer_register_confirm = page + "customer/register-confirm";
	public static String customer_register_fillemail = page + "customer/fillemail";
	public static String customer_register_newpassword = page + "customer/newpassword";

	public static String customer_order_list = page + "/customer/order-list-item";
	public static String customer_filter_order = page + "/customer/filter-order";

}
