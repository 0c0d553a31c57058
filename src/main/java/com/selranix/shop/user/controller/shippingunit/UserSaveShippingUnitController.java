/*
 * Creates a shipping unit from the posted add form. On validation errors it re-renders the add
 * view. Otherwise it copies the form into a new ShippingUnit through a Gson JSON round trip and
 * saves it. It then stores a new XaPhuong that holds the address and the chosen XaPhuongData,
 * linked to the saved unit.
 */
package com.selranix.shop.user.controller.shippingunit;

import com.selranix.shop.domain.store.transport.ShippingUnit;
import com.selranix.shop.domain.vietnam.XaPhuong;
import com.selranix.shop.domain.vietnam.XaPhuongData;
import com.selranix.shop.repository.address.XaPhuongDataRepository;
import com.selranix.shop.repository.country.CountryRepository;
import com.selranix.shop.user.service.shippingunit.ShippingUnitService;
import com.selranix.shop.user.service.xaphuong.XaPhuongService;

import constant.Tool;

import java.util.Optional;

import javax.validation.Valid;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.validation.BindingResult;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;

import validate.ShippingUnitForm;

@Controller
@RequestMapping({ "/don-vi-van-chuyen" })
public class UserSaveShippingUnitController {

	@Autowired
	XaPhuongDataRepository xaPhuongDataRepository;
	@Autowired
	XaPhuongService xaPhuongService;
	@Autowired
	CountryRepository countryRepository;
	@Autowired
	ShippingUnitService shippingUnitService;

	@PostMapping("/them")
	public String save(@Valid ShippingUnitForm shippingUnitForm, BindingResult bindingResult, Model model) {

		if (bindingResult.hasErrors()) {
			// The countries list is re-added so the re-rendered add view still has its picker.
			model.addAttribute("countries", countryRepository.findAll());
			return "lte/user/shippingUnit/add";
		} else {
			XaPhuong xp = new XaPhuong();
			// The round trip copies each form field whose name matches a ShippingUnit field; Gson
			// ignores form-only fields such as the location id.
			String json = Tool.gson.toJson(shippingUnitForm);
			xp.setAddress(shippingUnitForm.getAddress());
			// A null xaphuongid or an unknown id leaves XaPhuongData unset, but the XaPhuong is
			// still saved with just the address.
			if (shippingUnitForm.getXaphuongid() != null) {
				Optional<XaPhuongData> optional = xaPhuongDataRepository.findById(shippingUnitForm.getXaphuongid());
				if (optional.isPresent()) {
					xp.setXaPhuongData(optional.get());
				}
			}
			ShippingUnit su = Tool.gson.fromJson(json, ShippingUnit.class);
			// The unit is saved first so that xp is linked to the entity that save returns.
			su = shippingUnitService.save(su);
			xp.setShippingunit(su);
			xp = xaPhuongService.saveNoUser(xp);
		}
		return "redirect:/don-vi-van-chuyen";
	}
}
