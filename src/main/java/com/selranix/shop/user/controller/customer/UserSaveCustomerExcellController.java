/*
 * Imports customers from an uploaded Excel workbook. The upload is parsed into Customer objects
 * that each carry one address, and each customer is saved through CustomerService before its
 * address is linked to it and saved through XaPhuongService. Rows are handled in order and saved
 * as they go, so a failure stops the loop but keeps the customers saved before it.
 */
package com.selranix.shop.user.controller.customer;

import com.selranix.shop.domain.store.transaction.customers.Customer;
import com.selranix.shop.domain.vietnam.XaPhuong;
import com.selranix.shop.repository.address.XaPhuongDataRepository;
import com.selranix.shop.user.service.customer.CustomerService;
import com.selranix.shop.user.service.xaphuong.XaPhuongService;

import constant.GenerateCode;

import excell.customer.ParseCustomer;

import java.io.InputStream;
import java.util.List;

import library.excell.ExcellStreamData;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.multipart.MultipartFile;
import org.springframework.web.servlet.mvc.support.RedirectAttributes;

@Controller
@RequestMapping("/khach-hang")
public class UserSaveCustomerExcellController {
	@Autowired
	CustomerService customerService;


	@Autowired
	XaPhuongDataRepository xaPhuongDataRepository;

	@Autowired
	private XaPhuongService xaPhuongService;

	@PostMapping("/excell")
	public String save(@RequestParam MultipartFile excellfile, RedirectAttributes redirectAttributes) {

		try {
			ExcellStreamData e;
			try (InputStream ins = excellfile.getInputStream()) {
				e =  new ExcellStreamData(ins);
			}
			
			List<Customer> list = ParseCustomer.getList(e);
			
			for(Customer c : list) {
				// Takes the first parsed address; a customer without one throws here, which ends
				// the import at that row.
				XaPhuong xp = c.getXaphuongs().iterator().next();
				// The address is detached so the customer is saved on its own; it is linked back
				// to the saved instance after the save.
				c.setXaphuongs(null);
				// An empty code is generated from the id: the first save assigns the id that
				// GenerateCode.cusCode uses, and the update stores the code.
				if(c.getCode().equals("")) {
					c = customerService.save(c);
					c.setCode(GenerateCode.cusCode(c.getId()));
					c = customerService.update(c);
				} else {
					boolean exists	= customerService.checkCode(c.getCode());
					// When checkCode reports the code, it is dropped and regenerated the same way
					// as an empty one.
					if(exists) {
						c.setCode("");
						c = customerService.save(c);
						c.setCode(GenerateCode.cusCode(c.getId()));
						c = customerService.update(c);
					}else {
						c = customerService.save(c);
					}
				
				}
				
				xp.setCustomer(c);
				xaPhuongService.saveNoUser(xp);
			}
		}   catch (Exception e){
			e.printStackTrace();
			// The stack trace is printed and the failure is shown through a flash attribute named
			// error; rows saved earlier are not undone here.
			redirectAttributes.addFlashAttribute("error", "Nhập từ Excel bị lỗi: các khách hàng từ dòng lỗi trở đi chưa được lưu.");
		}

		return "redirect:/khach-hang";
	}



}
