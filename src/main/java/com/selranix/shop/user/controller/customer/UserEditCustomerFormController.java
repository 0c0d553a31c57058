/*
 * Prefills the edit-customer form for GET /khach-hang/sua from the stored customer and one of
 * their addresses, and loads the address selectors that match it. The address used is the
 * customer's default XaPhuong, or else the first one. From its XaPhuongData the code walks up
 * through getQuanhuyen and getTinhthanh to fill the xaphuongs, quanhuyens and tinhthanhs lists and
 * the selected ids, and takes the country from the tinhthanh. A customer without any address gets
 * the session's country and its tinhthanhs instead. An unknown id redirects to the customer list.
 */
package com.selranix.shop.user.controller.customer;

import com.selranix.shop.domain.store.transaction.customers.Customer;
import com.selranix.shop.domain.vietnam.XaPhuong;
import com.selranix.shop.repository.address.TinhThanhRepository;
import com.selranix.shop.repository.country.CountryRepository;
import com.selranix.shop.service.impl.MySessionInfo;
import com.selranix.shop.user.service.customer.CustomerService;

import constant.Page;

import java.util.Optional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;

import validate.CustomerForm;

@Controller
@RequestMapping(value = { "/khach-hang" })
public class UserEditCustomerFormController {

	@Autowired
	CountryRepository countryRepository;

	@Autowired
	private MySessionInfo mySessionInfo;

	@Autowired
	CustomerService customerService;

	@Autowired
	TinhThanhRepository tinhthanhRepository;

	@GetMapping(value = { "/sua" })
	public String loadForm(CustomerForm customerForm, @RequestParam long id, Model model) {
		Optional<Customer> optional = customerService.findById(id);
		if (optional.isPresent()) {
			Customer c = optional.get();
			customerForm.setId(c.getId());
			customerForm.setEmail(c.getEmail());
			customerForm.setPhone(c.getPhone());
			customerForm.setNote(c.getNote());
			customerForm.setCode(c.getCode());
			XaPhuong xp = null;
			try {
				// For a customer with no addresses, iterator().next() throws
				// NoSuchElementException. The empty catch absorbs it and leaves xp null, so the
				// session-country branch below runs.
				xp = c.getXaphuongs().stream().filter(XaPhuong::isDefaultAddress).findFirst().orElse(c.getXaphuongs().iterator().next());
				customerForm.setAddress(xp.getAddress());
			} catch (Exception e) {
			}
			customerForm.setFullname(c.getFullname());
			model.addAttribute("title", Page.editCustomer);

			if (xp != null) {
				customerForm.setAddress(xp.getAddress());
				// An address stored without XaPhuongData leaves the selectors, xaphuongid and
				// country unset, and adds no tinhthanhs list.
				if (xp.getXaPhuongData() != null) {
					customerForm.setXaphuongid(xp.getXaPhuongData().getId());
					model.addAttribute("xaphuongs", xp.getXaPhuongData().getQuanhuyen().getXaphuong());
					model.addAttribute("quanhuyens", xp.getXaPhuongData().getQuanhuyen().getTinhthanh().getQuanhuyen());
					model.addAttribute("quanhuyenid", xp.getXaPhuongData().getQuanhuyen().getId());
					model.addAttribute("tinhthanhid", xp.getXaPhuongData().getQuanhuyen().getTinhthanh().getId());
					customerForm.setCountry(xp.getXaPhuongData().getQuanhuyen().getTinhthanh().getCountry());
					System.out.println("customerForm.getCountry() " + customerForm.getCountry());
					model.addAttribute("tinhthanhs",
							tinhthanhRepository.findByCountry(customerForm.getCountry()));
				}
			} else {
				customerForm.setCountry(mySessionInfo.getCountry());
				System.out.println("customerForm.getCountry() " + customerForm.getCountry());
				model.addAttribute("tinhthanhs",
						tinhthanhRepository.findByCountry(customerForm.getCountry()));
				model.addAttribute("tinhthanhs", tinhthanhRepository.findByCountry(mySessionInfo.getCountry()));
			}

			// countries is added on every path where the customer was found, whichever address
			// branch ran.
			model.addAttribute("countries", countryRepository.findAll());
			return "/lte/user/customer/edit";
		} else {
			return "redirect:/khach-hang";
		}
	}
}
