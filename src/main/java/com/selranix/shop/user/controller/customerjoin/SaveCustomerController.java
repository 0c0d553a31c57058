/*
 * Handles the posted join form. It trims the inputs and stores them in the session, then creates
 * or updates the default user's customer and its default address, and finally writes week-long
 * name and phone cookies. A blank name short-circuits all of this: a generated temporary name goes
 * into the session and the visitor is redirected to the menu without saving. An existing customer
 * is looked up only by a non-blank phone, so a blank phone always creates a new customer.
 */
package com.selranix.shop.user.controller.customerjoin;

import com.selranix.shop.domain.store.salesman.User;
import com.selranix.shop.domain.store.transaction.customers.Customer;
import com.selranix.shop.domain.vietnam.XaPhuong;
import com.selranix.shop.domain.vietnam.XaPhuongData;
import com.selranix.shop.repository.address.XaPhuongDataRepository;
import com.selranix.shop.repository.address.XaPhuongRepository;
import com.selranix.shop.repository.customer.CustomerRepository;
import com.selranix.shop.user.controller.component.DefaultUser;

import constant.Tool;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Optional;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PostMapping;

import validate.CustomerForm;

@Controller
public class SaveCustomerController {
	@Autowired
	private DefaultUser defaultUser;

	@Autowired
	private XaPhuongRepository xaphuongRepository;
	@Autowired
	private XaPhuongDataRepository xaPhuongDataRepository;
	@Autowired
	CustomerRepository customerRepository;

	@PostMapping("/gia-nhap")
	public String data(CustomerForm customerForm, HttpSession httpSession, HttpServletResponse httpResponse) {
		String fullname = customerForm.getFullname().trim();
		String phone = customerForm.getPhone().trim();
		// A blank phone leaves any earlier session phone in place.
		if (!phone.equals("")) {
			httpSession.setAttribute("phone", phone);
		}
		if (fullname.equals("")) {
			fullname = Tool.tmpCustomer();
			httpSession.setAttribute("fullname", fullname);
			return "redirect:/thuc-don";
		}
		httpSession.setAttribute("fullname", fullname);
		Customer c = phone.equals("") ? null : customerRepository.findByPhoneAndUser_Username(phone, defaultUser.getUsername());
		User u = defaultUser.get();
		if (c == null) {
			c = new Customer();
			c.setPhone(phone);
			c.setFullname(fullname);
			Integer xpId = customerForm.getXaphuongid();
			XaPhuong xp = new XaPhuong();
			xp.setAddress(customerForm.getAddress());
			if (xpId != null) {
				Optional<XaPhuongData> xpd = xaPhuongDataRepository.findById(xpId);
				if (xpd.isPresent()) {
					xp.setXaPhuongData(xpd.get());
				}
			}
			c.setUser(u);
			// The entity returned by save is the one linked to the address below.
			c = customerRepository.save(c);
			xp.setDefaultAddress(true);
			xp.setCustomer(c);
			xp.setFullname(c.getFullname());
			xp.setPhone(c.getPhone());
			xaphuongRepository.save(xp);
		} else {
			c.setFullname(fullname);
			Integer xpId = customerForm.getXaphuongid();
			// Reuses the customer's first address; a customer with no addresses makes next() throw
			// NoSuchElementException.
			XaPhuong xp = c.getXaphuongs().iterator().next();
			xp.setAddress(customerForm.getAddress());
			// A null or unknown id leaves the address's current XaPhuongData link unchanged.
			if (xpId != null) {
				Optional<XaPhuongData> xpd = xaPhuongDataRepository.findById(xpId);
				if (xpd.isPresent()) {
					xp.setXaPhuongData(xpd.get());
				}
			}
			c.setUser(u);
			c = customerRepository.save(c);

			xp.setCustomer(c);
			xp.setFullname(c.getFullname());
			xp.setPhone(c.getPhone());
			xp.setDefaultAddress(true);
			xaphuongRepository.save(xp);
		}
		// The name is URL-encoded because cookie values cannot hold spaces or non-ASCII
		// characters; for example, "Ngoc Anh" becomes Ngoc+Anh. The phone is stored as it is.
		Cookie fullnameck = new Cookie("cuulongbao-fullname", URLEncoder.encode(c.getFullname(), StandardCharsets.UTF_8));
		fullnameck.setMaxAge(60 * 60 * 24 * 7);
		Cookie phoneck = new Cookie("phone", c.getPhone());
		phoneck.setMaxAge(60 * 60 * 24 * 7);
		httpResponse.addCookie(fullnameck);
		httpResponse.addCookie(phoneck);
		return "lte/user/customer/saveinfo";
	}
}
