/*
 * Shows a content page by alias under /trang. A page with that alias and status "Public" is
 * rendered in the generic item view. Otherwise the alias picks a template of the same name, with
 * an empty Page as the item.
 */
package com.selranix.shop.user.controller.page;

import com.selranix.shop.domain.app.app.Page;
import com.selranix.shop.repository.page.PageRepository;

import java.util.Optional;
import java.util.regex.Pattern;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;

@Controller
@RequestMapping("/trang")
public class UserPageDetailController{
	
	private static final Pattern TEMPLATE_NAME = Pattern.compile("[A-Za-z0-9_-]+");
	
	@Autowired
	PageRepository pageRepository;

	@GetMapping("/{alias}")
	public String viewPage(@PathVariable String alias, Model model, HttpServletRequest request) {
		Optional<Page> optional = pageRepository.findByAliasAndStatus(alias, "Public"); // phai la public moi duoc xem
		if(optional.isPresent()) {
			model.addAttribute("item", optional.get());
			return "lte/user/page/item";
		}
		
		model.addAttribute("title", "Hướng dẫn sử dụng");	
		model.addAttribute("item", new Page());
		// Only aliases made of letters, digits, underscore and hyphen become part of a view name.
		// For example, "huong-dan" resolves to lte/user/page/huong-dan, while "a/b" falls back to
		// the generic item view.
		if (!TEMPLATE_NAME.matcher(alias).matches()) {
			return "lte/user/page/item";
		}
		return "lte/user/page/"+alias;
	}
}
