package com.selranix.shop.user.controller.onlinestore.lang;

import com.selranix.shop.config.EnvUtil;
import com.selranix.shop.user.beans.onlinestore.config.MapData;

import java.net.URI;
import java.net.URISyntaxException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;

@Controller
@RequestMapping("/gian-hang")
public class OnlineStoreLanguageController {
	
	@Autowired EnvUtil envUtil;
	@Autowired HttpSession httpSession;
	
	@GetMapping("/language")
	public String commonpage(HttpServletRequest request, @RequestParam String lang, HttpServletResponse response, Model model) {		
		// Read the old locale before line 36 overwrites it, because the old language segment to
		// replace is built from it.
		String locale = (String) httpSession.getAttribute("LOCALE_STRING");
		// a session that never chose a language counts as vi_VN, as in UrlService
		if (locale == null) locale = "vi_VN";
		String oldlang = "/" + MapData.language.get(locale);
		
		httpSession.setAttribute("LOCALE_STRING", lang);
		
		// swap the language segment of the referring URL and send the user back there
		String referrer = request.getHeader("referer");
		System.out.println("referrer " + referrer);
		// without a referring page the switch lands on the store home
		if (referrer == null) referrer = "/gian-hang" + oldlang;
		referrer = localPart(referrer, request.getContextPath());
		// Replaces every "/<old>" segment (followed by "/", "?" or the end) with "/<new>". If the
		// map gives "a" for the old locale and "b" for the new one, "/a/tim-kiem?x=1" becomes
		// "/b/tim-kiem?x=1" and the home "/gian-hang/a" becomes "/gian-hang/b".
		referrer = referrer.replaceAll(oldlang + "(?=/|\\?|$)", "/" + MapData.language.get(lang));
		System.out.println("referrer " + referrer);
		return "redirect:" + referrer;
	}
	
	/**
	 * Keeps only the path and query of the URL and drops scheme, host and fragment. A referrer
	 * that cannot be parsed gives "/".
	 */
	private String localPart(String url, String contextPath) {
		try {
			URI uri = new URI(url);
			String path = uri.getRawPath();
			if (path == null || !path.startsWith("/")) path = "/";
			// Collapses leading slashes, so "//x" becomes "/x" and the redirect is not read as a
			// host name.
			path = path.replaceFirst("^/+", "/");
			if (contextPath != null && !contextPath.isEmpty()
					&& (path.equals(contextPath) || path.startsWith(contextPath + "/"))) {
				// "redirect:" adds the context path back, so it is removed here. With context
				// "/shop", "/shop/gian-hang/x" becomes "/gian-hang/x". The equals/"+ /" test keeps
				// "/shopping" from matching.
				path = path.substring(contextPath.length());
				if (path.isEmpty()) path = "/";
				path = path.replaceFirst("^/+", "/");
			}
			String query = uri.getRawQuery();
			return query == null ? path : path + "?" + query;
		} catch (URISyntaxException e) {
			return "/";
		}
	}
}
