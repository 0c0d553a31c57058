/*
 * Builds redirect view names under the OnlineUrl.online root. getUrl does it from a language and a
 * path end. The other methods put the language into the {lang} placeholder of an OnlineUrl route.
 */
package com.selranix.shop.user.beans.onlinestore.config;

public class OnlineRedirect {
	public final static String pref = "redirect:" + OnlineUrl.online;
	public static String getUrl(String lang,String end) {
		// For example, getUrl("en", "cart") gives "redirect:/gian-hang/en/cart".
		return "redirect:" + OnlineUrl.online + "/" + lang + "/" + end;
	}
	
	public static String customer_info(String lang) {
		// String.replace fills every {lang}, so this gives
		// "redirect:/gian-hang/en/thong-tin-khach-hang" for "en".
		return "redirect:" + OnlineUrl.online + OnlineUrl.customer_info.replace("{lang}", lang);
	}
	public static String redirect_login(String lang) {
		return "redirect:" + OnlineUrl.online + OnlineUrl.customer_login.replace("{lang}", lang);
	}
	public static String redirect_newpassword(String lang) {
		return "redirect:" + OnlineUrl.online + OnlineUrl.customer_newpassword.replace("{lang}", lang);
	}
	
}
