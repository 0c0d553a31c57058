/*
 * Fills the edit form for one shipping unit, looked up by id. If no unit has that id, it redirects
 * to the list. Otherwise it copies the unit's scalar fields into ShippingUnitForm. If the unit has
 * a stored XaPhuong, it walks that address up through XaPhuongData, QuanHuyen and TinhThanh. This
 * fills the cascading dropdown lists and their selected ids. With no stored address it sends zero
 * ids, and the TinhThanh list comes from the session's country.
 */
package com.selranix.shop.user.controller.shippingunit;

import com.selranix.shop.domain.store.transport.ShippingUnit;
import com.selranix.shop.domain.vietnam.QuanHuyen;
import com.selranix.shop.domain.vietnam.XaPhuong;
import com.selranix.shop.domain.vietnam.XaPhuongData;
import com.selranix.shop.repository.address.TinhThanhRepository;
import com.selranix.shop.repository.country.CountryRepository;
import com.selranix.shop.service.impl.MySessionInfo;
import com.selranix.shop.user.service.shippingunit.ShippingUnitService;

import java.util.HashSet;
import java.util.Optional;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;

import validate.ShippingUnitForm;

@Controller
@RequestMapping({ "/don-vi-van-chuyen" })
public class UserEditFormShippingUnitController {
	@Autowired
	private MySessionInfo mySessionInfo;
	@Autowired
	ShippingUnitService shippingUnitService;
	@Autowired
	TinhThanhRepository tinhthanhRepository;
	@Autowired
	CountryRepository countryRepository;

	@GetMapping("/sua")
	public String loadForm(@RequestParam long id, ShippingUnitForm shippingUnitForm, Model model) {
		Optional<ShippingUnit> optional = shippingUnitService.findById(id);

		if (optional.isPresent()) {
			model.addAttribute("countries", countryRepository.findAll());

			ShippingUnit u = optional.get();
			shippingUnitForm.setId(u.getId());
			shippingUnitForm.setName(u.getName());
			shippingUnitForm.setCode(u.getCode());
			shippingUnitForm.setEmail(u.getEmail());
			shippingUnitForm.setPhone(u.getPhone());
            shippingUnitForm.setMiniprice(u.getMiniprice());
            shippingUnitForm.setNofdel(u.getNofdel());
            shippingUnitForm.setLuukho(u.getLuukho());

			XaPhuong xp = null;
			Set<XaPhuongData> xps = new HashSet<>();
			Set<QuanHuyen> qhs = new HashSet<>();

			// Only the first XaPhuong the collection yields is loaded into the form; any others
			// are not shown here.
			if (u.getXaphuongs().iterator().hasNext()) {
				xp = u.getXaphuongs().iterator().next();
				XaPhuongData xpd = xp.getXaPhuongData();
				System.out.println(xpd.getName_with_type());
				shippingUnitForm.setCountry(xpd.getQuanhuyen().getTinhthanh().getCountry());
				shippingUnitForm.setXaphuongid(xpd.getId());
				shippingUnitForm.setAddress(xp.getAddress());
				shippingUnitForm.setNote(u.getNote());
				shippingUnitForm.setWebsite(u.getWebsite());
				shippingUnitForm.setMasothue(u.getMasothue());
				xps = xpd.getQuanhuyen().getXaphuong();
				qhs = xpd.getQuanhuyen().getTinhthanh().getQuanhuyen();
				// The xaphuongs are the siblings in the same QuanHuyen and the quanhuyens are the
				// siblings in the same TinhThanh, so each dropdown lists the choices around the
				// stored location.
				model.addAttribute("xaphuongs", xp.getXaPhuongData().getQuanhuyen().getXaphuong());

				model.addAttribute("quanhuyens", xp.getXaPhuongData().getQuanhuyen().getTinhthanh().getQuanhuyen());
				model.addAttribute("quanhuyenid", xpd.getQuanhuyen().getId());

				System.out.println(xpd.getQuanhuyen().getTinhthanh().getName());
				model.addAttribute("tinhthanhid", xpd.getQuanhuyen().getTinhthanh().getId());
				shippingUnitForm.setCountry(xpd.getQuanhuyen().getTinhthanh().getCountry());
				// tinhthanhs is filtered by the country just taken from the stored address, not by
				// the session's country.
				model.addAttribute("tinhthanhs", tinhthanhRepository.findByCountry(shippingUnitForm.getCountry()));
			} else {
				// This branch uses 0 where the other one puts real ids. It adds no xaphuongs or
				// quanhuyens lists, and the TinhThanh list falls back to the session's country.
				shippingUnitForm.setXaphuongid(0);
				shippingUnitForm.setNote(u.getNote());
				shippingUnitForm.setWebsite(u.getWebsite());
				shippingUnitForm.setMasothue(u.getMasothue());
				model.addAttribute("quanhuyenid", 0);
				model.addAttribute("tinhthanhid", 0);
				model.addAttribute("tinhthanhs", tinhthanhRepository.findByCountry(mySessionInfo.getCountry()));
			}
			return "lte/user/shippingUnit/edit";
		}
		return "redirect:/don-vi-van-chuyen";
	}
}
