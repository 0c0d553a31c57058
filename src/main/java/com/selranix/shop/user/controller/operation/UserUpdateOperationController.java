/*
 * Handles the POST of the edit form. The operation is looked up by the form's id, and an unknown
 * id simply redirects. On validation errors, the edit view is rebuilt with location lists from the
 * stored XaPhuong chain, and the stored fields are copied back over the submitted ones. Otherwise
 * the submitted fields are written onto the loaded operation. Its XaPhuong is created if missing
 * and given the new address and XaPhuongData, and both are saved.
 */
package com.selranix.shop.user.controller.operation;

import com.selranix.shop.admin.service.operation.OperationService;
import com.selranix.shop.domain.store.money.operation.Operation;
import com.selranix.shop.domain.vietnam.XaPhuong;
import com.selranix.shop.domain.vietnam.XaPhuongData;
import com.selranix.shop.repository.address.TinhThanhRepository;
import com.selranix.shop.repository.address.XaPhuongDataRepository;
import com.selranix.shop.repository.address.XaPhuongRepository;
import com.selranix.shop.repository.country.CountryRepository;

import constant.OperationType;

import java.util.Optional;

import javax.validation.Valid;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.validation.BindingResult;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;

import validate.OperationForm;

@Controller
@RequestMapping("/co-so-kinh-doanh")
public class UserUpdateOperationController {
	@Autowired
	OperationService operationService;
	@Autowired
	XaPhuongRepository xaPhuongRepository;
	@Autowired
	XaPhuongDataRepository xaPhuongDataRepository;
	@Autowired
	TinhThanhRepository tinhThanhRepository;
	@Autowired
	private CountryRepository countryRepository;
	@PostMapping("/sua")
	public String add(@Valid OperationForm operationForm,BindingResult bindingResult,Model model) {
		Optional<Operation> optional =  operationService.findById(operationForm.getId());
		if(optional.isPresent()) {
			// Validation is checked only after the lookup, so an invalid post for an unknown id
			// redirects without showing errors.
			if(bindingResult.hasErrors()) {
				model.addAttribute("countries", countryRepository.findAll());
				model.addAttribute("types", OperationType.types);
				Operation op = optional.get();
				XaPhuong xp = op.getXaphuong();
				if(xp!=null) {
					// The stored address and fields replace what the user typed, so the form shown
					// again holds the saved values rather than the rejected input.
					operationForm.setAddress(xp.getAddress());
					if(xp.getXaPhuongData()!=null) {
						operationForm.setXaphuongid(xp.getXaPhuongData().getId());
						model.addAttribute("xaphuongs", xp.getXaPhuongData().getQuanhuyen().getXaphuong());
						model.addAttribute("quanhuyens", xp.getXaPhuongData().getQuanhuyen().getTinhthanh().getQuanhuyen());
						model.addAttribute("quanhuyenid", xp.getXaPhuongData().getQuanhuyen().getId());
						model.addAttribute("tinhthanhid", xp.getXaPhuongData().getQuanhuyen().getTinhthanh().getId());
						model.addAttribute("tinhthanhs", tinhThanhRepository.findByCountry(xp.getXaPhuongData().getQuanhuyen().getTinhthanh().getCountry()));
					}
				}else {
					// Without an XaPhuong, tinhthanhs lists every entry regardless of country. An
					// XaPhuong that lacks XaPhuongData adds no tinhthanhs list at all.
					model.addAttribute("tinhthanhs", tinhThanhRepository.findAll());
				}
					// createdate is not among these fields, so the submitted value stays in the
					// form.
					operationForm.setDescription(op.getDescription());
					operationForm.setMasothue(op.getMasothue());
					operationForm.setName(op.getName());
					operationForm.setEmail(op.getEmail());
					operationForm.setPhone(op.getPhone());
					operationForm.setNote(op.getNote());
					operationForm.setWebsite(op.getWebsite());
					operationForm.setType(op.getType());
				
				return "lte/user/operation/edit";
			}
			Operation op = optional.get();
			op.setEmail(operationForm.getEmail());
			op.setDescription(operationForm.getDescription());
			op.setPhone(operationForm.getPhone());
			op.setName(operationForm.getName());
			op.setNote(operationForm.getNote());
			op.setCreatedate(operationForm.getCreatedate());
			op.setMasothue(operationForm.getMasothue());
			op.setWebsite(operationForm.getWebsite());
			op.setType(operationForm.getType());
			XaPhuong xp = op.getXaphuong();
			// A new XaPhuong is made when the operation has none, so every accepted edit saves an
			// address record.
			if(xp==null) {
				xp = new XaPhuong();
			}
			xp.setAddress(operationForm.getAddress());
			// If the xaphuongid has no matching XaPhuongData, get() throws and the exception is
			// ignored, which keeps the previous XaPhuongData. A null xaphuongid also keeps it.
			if(operationForm.getXaphuongid()!=null) {
				try {
					xp.setXaPhuongData(xaPhuongDataRepository.findById(operationForm.getXaphuongid()).get());
				}catch (Exception e) {
					
				}
				
			}
			// The XaPhuong is saved with its address and data first, then linked to op, and op is
			// saved last.
			xaPhuongRepository.save(xp);
			xp.setOperation(op);
			op = operationService.save(op);
		}
		return "redirect:/co-so-kinh-doanh";
	}
}
