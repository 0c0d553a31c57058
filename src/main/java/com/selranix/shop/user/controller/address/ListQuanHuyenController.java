/*
 * Renders the ward list of a district, picking a per-country fragment when the country parameter
 * passes isCountryName and a template exists at the built path. In every other case it uses the
 * generic list-tinhthanh fragment. isCountryName is checked before the country text is put into a
 * template path.
 */
package com.selranix.shop.user.controller.address;

import com.selranix.shop.component.TemplateTool;
import com.selranix.shop.domain.vietnam.QuanHuyen;
import com.selranix.shop.repository.address.QuanHuyenRepository;

import java.util.Optional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;

@Controller
@RequestMapping("/hanh-chinh")
public class ListQuanHuyenController {
	@Autowired
	QuanHuyenRepository quanhuyenRepository;
	
	@Autowired
	TemplateTool templateTool;
	
	@GetMapping("/quan-huyen")
	public String list(Model model,@RequestParam(required = false) Integer id
			,@RequestParam(required = false) String country) {
		// Without an id, nothing is loaded and the generic fragment is returned.
		if(id!=null) {
			System.out.println("ListQuanHuyenController");	
			Optional<QuanHuyen> optional=quanhuyenRepository.findById(id);
			// An unknown district id leaves "xaphuongs" out of the model instead of adding an
			// empty set.
			if(optional.isPresent()) {
				model.addAttribute("xaphuongs",optional.get().getXaphuong());	
			}
			
			if(country!=null && isCountryName(country)) {
				// For example, country "Việt Nam" builds "lte/fragments/form/address/Việt
				// Nam/xaphuong".
				String tp="lte/fragments/form/address/"+country+"/xaphuong";
				if(templateTool.exists(tp)) {
					return tp;
				}
			}
			return "lte/fragments/form/address/list-tinhthanh";
		}
		return "lte/fragments/form/address/list-tinhthanh";	
	}

	/**
	 * Accepts a non-blank string of letters, digits, space characters, hyphens and combining
	 * marks, so decomposed diacritics pass and any '/' or '.' fails. "Việt Nam" is accepted and
	 * "../x" is rejected. Callers check for null first, because trim() would throw on null.
	 */
	private static boolean isCountryName(String name) {
		if (name.trim().isEmpty()) {
			return false;
		}
		for (int i = 0; i < name.length(); i++) {
			char c = name.charAt(i);
			if (!Character.isLetterOrDigit(c) && !Character.isSpaceChar(c) && c != '-'
					&& Character.getType(c) != Character.NON_SPACING_MARK) {
				return false;
			}
		}
		return true;
	}

}
