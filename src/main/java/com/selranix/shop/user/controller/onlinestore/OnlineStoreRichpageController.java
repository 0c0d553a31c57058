/*
 * Renders a rich page at /gian-hang/{lang}/{folder}/{alias}. After recording the visitor, it looks
 * the page up by folder and alias and prints how long that lookup took. The page is shown only
 * when its locale equals the lang path segment. Otherwise, or when no page is found, the theme's
 * 404 view is returned with title 404. A shown page also gets the result of topPageName(0, 12) for
 * its parent's id and the parent's path.
 */
package com.selranix.shop.user.controller.onlinestore;

import com.mobile.CheckDevice;
import com.selranix.shop.domain.app.app.Page;
import com.selranix.shop.repository.UserRepository;
import com.selranix.shop.user.beans.onlinestore.db.OnlinePageRepository;
import com.selranix.shop.user.beans.onlinestore.service.OnlineCustomerService;
import com.selranix.shop.user.beans.onlinestore.service.OnlineStorePageService;
import com.selranix.shop.user.beans.onlinestore.service.ThemeService;

import java.util.Optional;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;

import validate.online.ContactForm;

@Controller
@RequestMapping("/gian-hang")
public class  OnlineStoreRichpageController {
	@Autowired 
	OnlinePageRepository onlinePageRepository;
	
	@Autowired
	HttpSession httpSession;
	
	@Autowired
	UserRepository userRepository;
	
	
	@Autowired
	OnlineCustomerService onlineCustomerService;
	
	@Autowired
	OnlineStorePageService onlineStorePageService;
	
	@Value("${default.user}")
	String username;
	
	@Autowired
	ThemeService themeService;

	@GetMapping("/{lang}/{folder}/{alias}")
	public String loadPage(
			@PathVariable String lang,
			@PathVariable String folder, 
			@PathVariable String alias,
			ContactForm contactForm,
			HttpServletRequest request,
			Model model) {
		onlineCustomerService.info(request);
		model.addAttribute("lang", lang); 
		// The timing brackets only the findId call; the elapsed milliseconds go to standard
		// output.
		long starttime = System.currentTimeMillis();
		Optional<Page> optional = onlineStorePageService.findId(folder,alias);
		long end = System.currentTimeMillis();
		System.out.println("load Page duration " + (end - starttime));
		Page p = null;
		if(optional.isPresent()) {
			p = optional.get();
			// The locale match is exact and case-sensitive through String.equals, so a page
			// reached under a different lang segment gives 404. A page whose locale is null throws
			// NullPointerException here.
			if(p.getLocale().equals(lang)) {
				model.addAttribute("page",p);
				boolean mobile = CheckDevice.isRequestComingFromAMobileDevice(request); 
				model.addAttribute("mobile", mobile);
				// Every displayed page is expected to have a parent: getPageParent() is
				// dereferenced twice, once for the id passed to topPageName and once for the
				// parent's path.
				model.addAttribute("newposts",onlineStorePageService.topPageName(0, 12, p.getPageParent().getId()));			
				model.addAttribute("parent", p.getPageParent().getPath());
				return themeService.getTemplate("/{lang}/{folder}/{alias}");
			}
			else {
				model.addAttribute("title", "404");
				return themeService.getTemplate("404");
			}
		}			
		model.addAttribute("title", "404");
		return themeService.getTemplate("404");
	}
}
