/*
 * Handles the submitted provider edit form. It loads the stored provider and, if validation
 * passes, copies the form's fields onto it. It then saves one address record tied to that
 * provider, and saves the provider after it. If validation fails or either save throws, the edit
 * view is rendered again. Before that, the district and ward dropdown data are rebuilt by walking
 * from the address's ward data up to its district and province, and the province list comes from
 * the provider's country. Because the address is saved before the provider, a failure while saving
 * the provider leaves the address change already saved.
 */
package com.selranix.shop.user.controller.provider;

import com.selranix.shop.domain.store.transaction.supplier.Provider;
import com.selranix.shop.domain.vietnam.XaPhuong;
import com.selranix.shop.domain.vietnam.XaPhuongData;
import com.selranix.shop.repository.address.TinhThanhRepository;
import com.selranix.shop.repository.address.XaPhuongDataRepository;
import com.selranix.shop.repository.country.CountryRepository;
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
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;

import validate.ProviderForm;

@Controller
@RequestMapping("/nha-cung-cap")
public class UserSaveUpdateProviderController {
	
	@Autowired
	private ProviderService providerService;
	
	@Autowired
	private CountryRepository countryRepository;
	
	@Autowired
	private XaPhuongDataRepository xaPhuongDataRepository;
	
	@Autowired
	private XaPhuongService xaPhuongService;
	
	@Autowired
	private TinhThanhRepository tinhThanhRepository;
	
	/**
	 * All three ways back to the edit view add the province and country lists. Only the
	 * validation-error path and the two ward-aware catch blocks also rebuild the ward and district
	 * selections.
	 */
	@PostMapping(value = "/sua")
	public String saveItem(@Valid ProviderForm providerForm, BindingResult bindingResult, Model model) {
		System.out.println(Tool.gson.toJson(providerForm));

		// The id comes from the form. When no provider matches it, nothing is changed and the
		// request falls through to the redirect at the end.
		Optional<Provider> optional = providerService.findById(providerForm.getId());
		if (optional.isPresent()) {

			Provider p = optional.get();
			
			model.addAttribute("title", Page.provider);

			XaPhuong xp = null;
			// Only the first element of the provider's address collection is read and updated. Any
			// later elements are left alone.
			if (p.getXaphuongs().iterator().hasNext()) {
				xp = p.getXaphuongs().iterator().next();
				System.out.println("old " + xp.getAddress());
			}

			System.out.println("bindingResult.hasErrors( ) " + bindingResult.hasErrors());
			// On validation errors, the submitted address and ward id are replaced with the stored
			// ones. The dropdowns are built to match those stored values, so the form and the
			// lists agree.
			if (bindingResult.hasErrors()) {
				if(xp != null) {
					providerForm.setAddress(xp.getAddress());
					if(xp.getXaPhuongData() != null) {
						providerForm.setXaphuongid(xp.getXaPhuongData().getId());
						// This walks ward data to district to province. It lists the district's
						// wards and the province's districts, and marks the current district and
						// province ids as selected.
						model.addAttribute("xaphuongs", xp.getXaPhuongData().getQuanhuyen().getXaphuong());
						model.addAttribute("quanhuyens", xp.getXaPhuongData().getQuanhuyen().getTinhthanh().getQuanhuyen());
						model.addAttribute("quanhuyenid", xp.getXaPhuongData().getQuanhuyen().getId());
						model.addAttribute("tinhthanhid", xp.getXaPhuongData().getQuanhuyen().getTinhthanh().getId());
					}
				}
				
				// The province list is taken from the provider's stored country, not the country
				// submitted in the form.
				model.addAttribute("tinhthanhs", tinhThanhRepository.findByCountry(p.getCountry()));
				providerForm.setId(p.getId());
				model.addAttribute("countries", countryRepository.findAll());
				return "lte/user/provider/edit";
			}
			
			// Form values reach the entity only after validation has passed. The validation-error
			// path above returns before this point.
			p.setProviderName(providerForm.getProviderName());
			p.setEmail(providerForm.getEmail());
			p.setMasothue(providerForm.getMasothue());
			p.setPhone(providerForm.getPhone());
			p.setWebsite(providerForm.getWebsite());
			p.setNote(providerForm.getNote());
			p.setCountry(providerForm.getCountry());
			p.setCode(providerForm.getCode());
			p.setCountry(providerForm.getCountry());

			System.out.println("providerForm.getXaphuongid() " + providerForm.getXaphuongid());
			// With a ward id, the address is linked to that ward's data. Without one, the else
			// branch updates only the free-text address.
			if(providerForm.getXaphuongid() != null) {
				if(xp == null) {
					xp = new XaPhuong();
				}
				xp.setAddress(providerForm.getAddress());
				// This lookup sits outside the try block. An id with no matching ward data throws
				// NoSuchElementException from get() instead of re-rendering the form.
				XaPhuongData d = xaPhuongDataRepository.findById(providerForm.getXaphuongid()).get();
				xp.setXaPhuongData(d);
				xp.setProvider(p);
				try {
					// The saved instance returned by the service replaces the local one. Later
					// steps and the provider save then work with it.
					xp = xaPhuongService.saveNoUser(xp);					
				}
				catch(Exception exc) {
					exc.printStackTrace();
					// By this point xp has always been assigned. Its ward data is the one just
					// looked up, so the dropdowns show the submitted selection.
					if(xp != null) {
						providerForm.setAddress(xp.getAddress());
						if(xp.getXaPhuongData() != null) {
							providerForm.setXaphuongid(xp.getXaPhuongData().getId());
							model.addAttribute("xaphuongs", xp.getXaPhuongData().getQuanhuyen().getXaphuong());
							model.addAttribute("quanhuyens", xp.getXaPhuongData().getQuanhuyen().getTinhthanh().getQuanhuyen());
							model.addAttribute("quanhuyenid", xp.getXaPhuongData().getQuanhuyen().getId());
							model.addAttribute("tinhthanhid", xp.getXaPhuongData().getQuanhuyen().getTinhthanh().getId());
						}
					}
					
					model.addAttribute("tinhthanhs", tinhThanhRepository.findByCountry(p.getCountry()));
					model.addAttribute("tinhthanhs", tinhThanhRepository.findByCountry(p.getCountry()));
					model.addAttribute("countries", countryRepository.findAll());
					return "lte/user/provider/edit";
				}
			}
			else {
				// No ward was chosen, so any ward data already on a reused address record stays as
				// it was. A new record is saved with no ward data.
				if(xp == null) {
					xp = new XaPhuong();
				}
				xp.setAddress(providerForm.getAddress());
				xp.setProvider(p);
				try {
					xp = xaPhuongService.saveNoUser(xp);
				}
				catch(Exception exc) {
					exc.printStackTrace();
					// Here the form is re-rendered with only the province and country lists. There
					// is no ward data to derive district or ward lists from.
					model.addAttribute("tinhthanhs", tinhThanhRepository.findByCountry(p.getCountry()));
					model.addAttribute("countries", countryRepository.findAll());
					return "lte/user/provider/edit";
				}
			}
			
			try {
				System.out.println("save update provider");
				// The provider is saved last, after its address has been saved and linked to it
				// through setProvider.
				p = providerService.save(p);
			}
			catch(Exception exc) {
				exc.printStackTrace();
				if(xp != null) {
					providerForm.setAddress(xp.getAddress());
					if(xp.getXaPhuongData() != null) {
						providerForm.setXaphuongid(xp.getXaPhuongData().getId());
						model.addAttribute("xaphuongs", xp.getXaPhuongData().getQuanhuyen().getXaphuong());
						model.addAttribute("quanhuyens", xp.getXaPhuongData().getQuanhuyen().getTinhthanh().getQuanhuyen());
						model.addAttribute("quanhuyenid", xp.getXaPhuongData().getQuanhuyen().getId());
						model.addAttribute("tinhthanhid", xp.getXaPhuongData().getQuanhuyen().getTinhthanh().getId());
					}
				}
				
				model.addAttribute("tinhthanhs", tinhThanhRepository.findByCountry(p.getCountry()));
				model.addAttribute("countries", countryRepository.findAll());
				return "lte/user/provider/edit";
			}	
		}
		// A successful save and an unknown provider id both end with a redirect to the provider
		// list.
		return "redirect:/nha-cung-cap";
	}
}
