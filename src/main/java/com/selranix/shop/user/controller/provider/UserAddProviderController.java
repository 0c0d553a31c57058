/*
 * Shows and processes the form for adding a provider. On submit, the chosen ward id is resolved
 * first so that the ward, district and province dropdowns can be rebuilt if the form must be shown
 * again. The form is then copied into a Provider by a JSON round trip and saved. Only after a
 * successful save is an address record created that links the provider, the typed address and,
 * when found, the ward data.
 */
package com.selranix.shop.user.controller.provider;

import com.selranix.shop.domain.store.transaction.supplier.Provider;
import com.selranix.shop.domain.vietnam.TinhThanh;
import com.selranix.shop.domain.vietnam.XaPhuong;
import com.selranix.shop.domain.vietnam.XaPhuongData;
import com.selranix.shop.repository.address.TinhThanhRepository;
import com.selranix.shop.repository.address.XaPhuongDataRepository;
import com.selranix.shop.repository.country.CountryRepository;
import com.selranix.shop.service.impl.MySessionInfo;
import com.selranix.shop.user.service.provider.ProviderService;
import com.selranix.shop.user.service.xaphuong.XaPhuongService;

import constant.Page;
import constant.Tool;

import java.util.Optional;

import javax.validation.Valid;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.validation.BindingResult;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;

import validate.ProviderForm;

@Controller
@RequestMapping("/nha-cung-cap")
public class UserAddProviderController {

	@Autowired
	private XaPhuongDataRepository xaPhuongDataRepository;

	@Autowired
	private CountryRepository countryRepository;
	@Autowired
	private MySessionInfo mySessionInfo;

	@Autowired
	private ProviderService providerService;

	@Autowired
	private TinhThanhRepository tinhThanhRepository;

	@Autowired
	private XaPhuongService xaPhuongService;

	/**
	 * Preselects the country held in the session info.
	 */
	@GetMapping("/them")
	public String loadForm(ProviderForm providerForm, Model model) {

		model.addAttribute("title", Page.provider);
		model.addAttribute("countries", countryRepository.findAll());
		model.addAttribute("default_country", mySessionInfo.getCountry());
		return "lte/user/provider/add";
	}

	@PostMapping("/them")
	public String saveItem(@Valid ProviderForm providerForm, BindingResult bindingResult, Model model) {

		System.out.println(Tool.gson.toJson(providerForm));

		// These lookups run before the validation check so that a re-shown form keeps the user's
		// ward, district and province. From one ward row the code walks up to its district and
		// province, lists the entries at each level, and adds every province of that province's
		// country.
		Optional<XaPhuongData> xp = Optional.empty();
		if (providerForm.getXaphuongid() != null) {
			xp = xaPhuongDataRepository.findById(providerForm.getXaphuongid());
		}

		if (xp.isPresent()) {
			XaPhuongData xpd = xp.get();
			model.addAttribute("xaphuongs", xpd.getQuanhuyen().getXaphuong());
			model.addAttribute("quanhuyens", xpd.getQuanhuyen().getTinhthanh().getQuanhuyen());
			model.addAttribute("quanhuyenid", xpd.getQuanhuyen().getId());
			TinhThanh tt = xpd.getQuanhuyen().getTinhthanh();
			model.addAttribute("tinhthanhid", tt.getId());
			model.addAttribute("tinhthanhs", tinhThanhRepository.findByCountry(tt.getCountry()));

		}
		model.addAttribute("countries", countryRepository.findAll());

		// On validation errors, the country the user picked is preselected instead of the session
		// default.
		if (bindingResult.hasErrors()) {
			model.addAttribute("default_country", providerForm.getCountry());

			System.out.println(bindingResult.getAllErrors().toString());
			model.addAttribute("title", Page.provider);
			return "lte/user/provider/add";
		}

		String text = Tool.gson.toJson(providerForm);

		// Fields are copied by matching JSON names; the address is stored separately below as its
		// own record.
		Provider p = Tool.gson.fromJson(text, Provider.class);

		// A failing save adds a global error and re-renders the form; no address record is written
		// in that case.
		try {
			p = providerService.save(p);
		} catch (Exception exc) {
			exc.printStackTrace();
			bindingResult.reject("provider.save.failed", "Không lưu được nhà cung cấp");
			model.addAttribute("default_country", providerForm.getCountry());
			model.addAttribute("countries", countryRepository.findAll());
			model.addAttribute("title", Page.provider);
			return "lte/user/provider/add";
		}
		
		// A ward id that is given but unknown writes no address at all, while a missing ward id
		// still stores the typed address without ward data.
		if(providerForm.getXaphuongid() != null) {
			Optional<XaPhuongData> optional = xaPhuongDataRepository.findById(providerForm.getXaphuongid());

			if (optional.isPresent()) {
				XaPhuong xaphuong = new XaPhuong();

				xaphuong.setAddress(providerForm.getAddress());
				xaphuong.setXaPhuongData(optional.get());
				xaphuong.setProvider(p);

				xaPhuongService.saveNoUser(xaphuong);
			}
		}else {
			XaPhuong xaphuong = new XaPhuong();

			xaphuong.setAddress(providerForm.getAddress());
			xaphuong.setProvider(p);

			xaPhuongService.saveNoUser(xaphuong);
		}
		
		

		return "redirect:/nha-cung-cap";
	}

}
