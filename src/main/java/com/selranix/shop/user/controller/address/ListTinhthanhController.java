/*
 * Renders address fragments for provinces. With no id it lists a country's provinces, defaulting
 * to "Việt Nam", in that country's template folder. With an id it lists that province's districts,
 * using a country-specific quanhuyen template when one exists. Every path that finds no template
 * falls back to the generic list-tinhthanh fragment, which gets no list attribute in the no-id
 * branch.
 */
package com.selranix.shop.user.controller.address;

import com.selranix.shop.component.TemplateTool;
import com.selranix.shop.domain.vietnam.TinhThanh;
import com.selranix.shop.repository.address.TinhThanhRepository;

import java.util.HashSet;
import java.util.Optional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;

@Controller
@RequestMapping("/hanh-chinh")
public class ListTinhthanhController {
	@Autowired
	TinhThanhRepository tinhthanhRepository;
	
	@Autowired
	TemplateTool templateTool;
	
	@GetMapping("/tinh-thanh")
	public String list(Model model,@RequestParam(required = false) Integer id
			,@RequestParam(required = false) String country) {
		System.out.println("ListTinhthanhController");
		if(id==null) {
			if(country==null) {
				// With no country given, the default picks the "Việt Nam" template folder and
				// repository rows.
				country="Việt Nam";
			}
			String tp="lte/fragments/form/address/"+country+"/list-tinhthanh";
			// The && short-circuits, so a name that fails isCountryName is never passed to
			// templateTool. "tinhthanhs" is added only when the per-country template is used.
			if(isCountryName(country) && templateTool.exists(tp)) {
				model.addAttribute("tinhthanhs",tinhthanhRepository.findByCountry(country));
				return tp;
			} else {
				return "lte/fragments/form/address/list-tinhthanh";
			}			
		} else {
			Optional<TinhThanh> tt=tinhthanhRepository.findById(id);
			if(tt.isPresent()) {
				model.addAttribute("quanhuyens",tt.get().getQuanhuyen());
			} else {
				// An unknown province id gives an empty set, so the template always finds a
				// "quanhuyens" attribute.
				model.addAttribute("quanhuyens",new HashSet<>());
			}

			// A null country is concatenated as the text "null", giving
			// "lte/fragments/form/address/null/quanhuyen".
			String tp="lte/fragments/form/address/"+country+"/quanhuyen";
			// A null country skips the name check, so the lookup is made for the "null" folder
			// path built above.
			if((country==null || isCountryName(country)) && templateTool.exists(tp)) {
				return tp;
			}			
			return "lte/fragments/form/address/list-tinhthanh";	
		}
		
		
	}

	/**
	 * Same rule as the country check in ListQuanHuyenController: a non-blank string of letters,
	 * digits, space characters, hyphens or combining marks. Callers rule out null beforehand.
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
