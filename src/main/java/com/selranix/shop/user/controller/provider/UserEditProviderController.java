/*
 * Builds the edit form for an existing provider. It loads the provider by id and copies its fields
 * into the form. From its first stored address it preselects the ward, district and province,
 * along with the list each dropdown needs. An unknown id still renders the edit view, with the
 * country list and an unfilled form.
 */
package com.selranix.shop.user.controller.provider;

import com.selranix.shop.domain.store.transaction.supplier.Provider;
import com.selranix.shop.domain.vietnam.XaPhuong;
import com.selranix.shop.domain.vietnam.XaPhuongData;
import com.selranix.shop.repository.address.TinhThanhRepository;
import com.selranix.shop.repository.country.CountryRepository;
import com.selranix.shop.user.service.provider.ProviderService;

import constant.Page;

import java.util.Optional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;

import validate.ProviderForm;

@Controller
@RequestMapping("/nha-cung-cap")
public class UserEditProviderController {
	
	@Autowired
	private ProviderService providerService;

	@Autowired
	private CountryRepository countryRepository;

	@Autowired
	private TinhThanhRepository tinhThanhRepository;


	@GetMapping("/sua")
	public String loadForm(ProviderForm providerForm, @RequestParam long id, Model model) {

		model.addAttribute("title", Page.provider);
		model.addAttribute("countries", countryRepository.findAll());

		Optional<Provider> optional = providerService.findById(id);

		if (optional.isPresent()) {
			
			Provider p = optional.get();

			model.addAttribute("title", Page.provider);

			// Only the first address the collection's iterator yields is shown; any others are not
			// loaded into the form.
			XaPhuong xp = null;

			if (p.getXaphuongs().iterator().hasNext())
				xp = p.getXaphuongs().iterator().next();

			if (xp != null) {
				providerForm.setAddress(xp.getAddress());

				XaPhuongData xpdata = xp.getXaPhuongData();
				// An address saved without ward data fills only the address text, leaving the
				// location dropdowns without a selection.
				if (xpdata != null) {
					providerForm.setXaphuongid(xpdata.getId());
					model.addAttribute("xaphuongs", xp.getXaPhuongData().getQuanhuyen().getXaphuong());
					model.addAttribute("quanhuyens", xp.getXaPhuongData().getQuanhuyen().getTinhthanh().getQuanhuyen());
					model.addAttribute("quanhuyenid", xp.getXaPhuongData().getQuanhuyen().getId());
					model.addAttribute("tinhthanhid", xp.getXaPhuongData().getQuanhuyen().getTinhthanh().getId());
				}

			}
			// The province list comes from the provider's country whether or not an address
			// exists.
			model.addAttribute("tinhthanhs", tinhThanhRepository.findByCountry(p.getCountry()));
			
			
			// The id is copied along with the other fields, so the rendered form carries the
			// provider's id.
			providerForm.setId(id);
			providerForm.setProviderName(p.getProviderName());
			providerForm.setCode(p.getCode());
			providerForm.setEmail(p.getEmail());
			providerForm.setMasothue(p.getMasothue());
			providerForm.setPhone(p.getPhone());
			providerForm.setWebsite(p.getWebsite());
			providerForm.setNote(p.getNote());
			providerForm.setCountry(p.getCountry());
			
	

		}
		return "lte/user/provider/edit";
	}

}
