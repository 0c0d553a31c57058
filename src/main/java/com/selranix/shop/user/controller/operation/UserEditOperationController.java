/*
 * Prepares the edit form for an existing operation. It loads the operation by id, copies its
 * stored fields into the bound OperationForm, and fills the model with the location lists the edit
 * view needs. When the operation has an XaPhuong with linked XaPhuongData, the country and the
 * selected tinhthanh, quanhuyen and xaphuong come from that chain. Otherwise the country falls
 * back to the session's country. An unknown id redirects to the list page.
 */
package com.selranix.shop.user.controller.operation;

import com.selranix.shop.admin.service.operation.OperationService;
import com.selranix.shop.domain.store.money.operation.Operation;
import com.selranix.shop.domain.vietnam.XaPhuong;
import com.selranix.shop.repository.address.TinhThanhRepository;
import com.selranix.shop.repository.address.XaPhuongRepository;
import com.selranix.shop.repository.country.CountryRepository;
import com.selranix.shop.service.impl.MySessionInfo;

import constant.OperationType;

import java.util.Optional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;

import validate.OperationForm;

@Controller
@RequestMapping("/co-so-kinh-doanh")
public class UserEditOperationController {
		@Autowired
	private CountryRepository countryRepository;
		@Autowired
		OperationService operationService;
		@Autowired
		private MySessionInfo mySessionInfo;
		@Autowired
		XaPhuongRepository xaPhuongRepository;
		@Autowired
		TinhThanhRepository tinhThanhRepository;
		@GetMapping("/sua")
		public String add(@RequestParam long id,OperationForm operationForm,Model model) {
			Optional<Operation> optional = operationService.findById(id);
			// Countries are added before the presence check, so they are in the model even when
			// the request ends in a redirect.
			model.addAttribute("countries", countryRepository.findAll());
			if(optional.isPresent()) {
				model.addAttribute("types", OperationType.types);
				Operation op = optional.get();
				XaPhuong xp = op.getXaphuong();
				// The id is copied into the form so the POST to /sua can look up the same record
				// through operationForm.getId().
				operationForm.setId(id);
				if(xp!=null) {
					operationForm.setAddress(xp.getAddress());
					if(xp.getXaPhuongData()!=null) {
						operationForm.setXaphuongid(xp.getXaPhuongData().getId());
						// The xaphuong list is taken from the linked quanhuyen, and the quanhuyen
						// list from its tinhthanh, so the dropdowns hold the siblings of the saved
						// entries.
						model.addAttribute("xaphuongs", xp.getXaPhuongData().getQuanhuyen().getXaphuong());
						model.addAttribute("quanhuyens", xp.getXaPhuongData().getQuanhuyen().getTinhthanh().getQuanhuyen());
						model.addAttribute("quanhuyenid", xp.getXaPhuongData().getQuanhuyen().getId());
						model.addAttribute("tinhthanhid", xp.getXaPhuongData().getQuanhuyen().getTinhthanh().getId());
						operationForm.setCountry(xp.getXaPhuongData().getQuanhuyen().getTinhthanh().getCountry());
						// Here the tinhthanhs list is filtered by the country of the linked
						// tinhthanh, not by the session's country.
						model.addAttribute("tinhthanhs", tinhThanhRepository.findByCountry(xp.getXaPhuongData().getQuanhuyen().getTinhthanh().getCountry()));
					}else {
						// With an XaPhuong but no XaPhuongData, only the free-text address is
						// carried over, and the country comes from the session.
						String country = mySessionInfo.getCountry();
						operationForm.setCountry(country);
						model.addAttribute("tinhthanhs", tinhThanhRepository.findByCountry(country));
					}
				}else {
					String country = mySessionInfo.getCountry();
					operationForm.setCountry(country);
					model.addAttribute("tinhthanhs", tinhThanhRepository.findByCountry(country));
				}
					// These fields are copied in every found case, whichever address branch ran
					// above.
					operationForm.setDescription(op.getDescription());
					operationForm.setMasothue(op.getMasothue());
					operationForm.setName(op.getName());
					operationForm.setEmail(op.getEmail());
					operationForm.setPhone(op.getPhone());
					operationForm.setCreatedate(op.getCreatedate());
					operationForm.setNote(op.getNote());
					operationForm.setWebsite(op.getWebsite());
					operationForm.setType(op.getType());
				return "lte/user/operation/edit";
			}
			return "redirect:/co-so-kinh-doanh";
		}
}
