/*
 * Handles the preview route /gian-hang/{lang}/{folder}/{alias}/xem-truoc. The role held in
 * MySessionInfo is checked first. Only when RoleConstant.managerRole accepts it does the handler
 * look the page up by folder and alias through the page service's preview lookup, then put the
 * page and a mobile flag in the model. When that lookup finds nothing, the theme's 404 view is
 * returned with title 404.
 */
package com.selranix.shop.user.controller.onlinestore;

import com.mobile.CheckDevice;
import com.selranix.shop.domain.app.app.Page;
import com.selranix.shop.repository.UserRepository;
import com.selranix.shop.service.impl.MySessionInfo;
import com.selranix.shop.user.beans.onlinestore.db.OnlinePageRepository;
import com.selranix.shop.user.beans.onlinestore.service.OnlineStorePageService;
import com.selranix.shop.user.beans.onlinestore.service.ThemeService;

import constant.RoleConstant;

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
public class  OnlineStorePreviewRichpageController {
	@Autowired 
	OnlinePageRepository onlinePageRepository;
	
	@Autowired
	HttpSession httpSession;
	
	@Autowired
	UserRepository userRepository;
	
	@Autowired
	protected MySessionInfo mySessionInfo;
	
	@Autowired
	OnlineStorePageService onlineStorePageService;
	
	@Value("${default.user}")
	String username;
	
	@Autowired
	ThemeService themeService;

	@GetMapping("/{lang}/{folder}/{alias}/xem-truoc")
	public String loadContact(
			@PathVariable String lang,
			@PathVariable String folder,
			@PathVariable String alias,
			ContactForm contactForm,
			HttpServletRequest request,
			Model model) {
		// For a role that managerRole rejects, the preview template is returned at once with an
		// empty model: no lang, no page and no mobile flag are set.
		if(!RoleConstant.managerRole(mySessionInfo.getRole())) {
			return themeService.getTemplate("/{lang}/{folder}/{alias}/xem-truoc");
		}
		
		model.addAttribute("lang", lang);
		// The preview lookup is findPreviewPage, not the findId used by the public page route.
		Optional<Page> optional = onlineStorePageService.findPreviewPage(folder,alias);
		if(optional.isPresent()) {
			Page p = optional.get();
			model.addAttribute("page",p);
			boolean mobile = CheckDevice.isRequestComingFromAMobileDevice(request); 
			model.addAttribute("mobile", mobile);
			return themeService.getTemplate("/{lang}/{folder}/{alias}/xem-truoc");
		}
		// Reached only by a manager when findPreviewPage returns empty.
		model.addAttribute("title", "404");
		return themeService.getTemplate("404");
	}
}
