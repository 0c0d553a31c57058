/*
 * Handles the posted edit form. On validation errors it reloads the unit by the form's id and
 * rebuilds the location dropdown sets from the stored address. It then re-renders the edit view.
 * On success it loads the XaPhuongData chosen in the form and either creates the unit's first
 * XaPhuong or updates the first existing one. It then copies the form's scalar fields onto the
 * loaded entity and saves it, so the unit's id and its associations are kept.
 */
package com.selranix.shop.user.controller.shippingunit;

import com.selranix.shop.domain.store.transport.ShippingUnit;
import com.selranix.shop.domain.vietnam.QuanHuyen;
import com.selranix.shop.domain.vietnam.TinhThanh;
import com.selranix.shop.domain.vietnam.XaPhuong;
import com.selranix.shop.domain.vietnam.XaPhuongData;
import com.selranix.shop.repository.address.TinhThanhRepository;
import com.selranix.shop.repository.address.XaPhuongDataRepository;
import com.selranix.shop.repository.address.XaPhuongRepository;
import com.selranix.shop.repository.country.CountryRepository;
import com.selranix.shop.user.service.shippingunit.ShippingUnitService;

import java.util.HashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;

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
public class UserUpdateShippingUnitController {
	@Autowired
	CountryRepository countryRepository;
	@Autowired
	ShippingUnitService shippingUnitService;
	@Autowired
	TinhThanhRepository tinhthanhRepository;
	@Autowired
	XaPhuongDataRepository xaPhuongDataRepository;
	@Autowired
	XaPhuongRepository xaPhuongRepository;

	@PostMapping("/sua")
	public String save(@Valid ShippingUnitForm shippingUnitForm, BindingResult bindingResult, Model model) {

		if (bindingResult.hasErrors()) {
			model.addAttribute("countries", countryRepository.findAll());
			Optional<ShippingUnit> optional = shippingUnitService.findById(shippingUnitForm.getId());

			// Both branches rely on the form's id naming an existing unit, since Optional.get()
			// throws NoSuchElementException when empty; the success branch likewise needs
			// xaphuongid to name an existing XaPhuongData.
			ShippingUnit u = optional.get();
			XaPhuong xp = u.getXaphuongs().iterator().hasNext() ? u.getXaphuongs().iterator().next() : null;

			Set<XaPhuongData> xps = new HashSet<>();
			Set<QuanHuyen> qhs = new HashSet<>();
			// tts holds every TinhThanh that findAll returns, copied into a HashSet, so unlike the
			// edit form it is not filtered by country.
			Set<TinhThanh> tts = new HashSet<>((List) tinhthanhRepository.findAll());
			// With no stored XaPhuong the form's xaphuongid and both selected ids are reset to 0,
			// and xps and qhs stay empty.
			if (xp == null || !u.getXaphuongs().iterator().hasNext()) {// chưa có nhập mới
				shippingUnitForm.setXaphuongid(0);
				model.addAttribute("quanhuyenId", 0);
				model.addAttribute("tinhthanhId", 0);
			} else {
				// The sibling sets come from the stored address, not from the submitted
				// xaphuongid, so the dropdowns show the location last saved.
				xps = xp.getXaPhuongData().getQuanhuyen().getXaphuong();
				qhs = xp.getXaPhuongData().getQuanhuyen().getTinhthanh().getQuanhuyen();
				// setting selected
				model.addAttribute("quanhuyenId", xp.getXaPhuongData().getQuanhuyen().getId());
				model.addAttribute("tinhthanhId", xp.getXaPhuongData().getQuanhuyen().getTinhthanh().getId());
			}
			model.addAttribute("xps", xps);
			model.addAttribute("qhs", qhs);
			model.addAttribute("tts", tts);
			return "lte/user/shippingUnit/edit";
		} else {
			Optional<ShippingUnit> optional = shippingUnitService.findById(shippingUnitForm.getId());
			ShippingUnit u = optional.get();
			XaPhuongData xpd = xaPhuongDataRepository.findById(shippingUnitForm.getXaphuongid()).get();
			// For a unit with no address yet, a new XaPhuong is created and linked back to the
			// unit through setShippingunit.
			if (u.getXaphuongs().size() == 0) {// chưa có nhập mới
				XaPhuong xp = new XaPhuong();
				xp.setAddress(shippingUnitForm.getAddress());
				xp.setXaPhuongData(xpd);
				xp.setShippingunit(u);
				xaPhuongRepository.save(xp);

			} else {
				// setting selected
				XaPhuong xp = u.getXaphuongs().iterator().next();
				// Only the first XaPhuong is updated in place; any others keep their old address
				// and XaPhuongData.
				xp.setAddress(shippingUnitForm.getAddress());
				xp.setXaPhuongData(xpd);
				xaPhuongRepository.save(xp);
			}
			// Fields are copied one by one onto the loaded entity instead of the Gson round trip
			// the save controller uses, so values the form lacks stay as stored.
			u.setName(shippingUnitForm.getName());
			u.setCode(shippingUnitForm.getCode());
			u.setEmail(shippingUnitForm.getEmail());
			u.setMasothue(shippingUnitForm.getMasothue());
			u.setNote(shippingUnitForm.getNote());
			u.setPhone(shippingUnitForm.getPhone());
			u.setWebsite(shippingUnitForm.getWebsite());
			u.setMiniprice(shippingUnitForm.getMiniprice());
			u.setNofdel(shippingUnitForm.getNofdel());
			u.setLuukho(shippingUnitForm.getLuukho());
			
			shippingUnitService.save(u);
		}
		return "redirect:/don-vi-van-chuyen";
	}
}
