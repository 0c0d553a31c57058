/*
 * Serves the join form, or a saved-info page for a visitor who is already registered. The lang
 * cookie defaults to vi_VN and is reset to it when empty or lacking an underscore. The fullname
 * and phone cookies are read. If a customer of the default user matches both and the phone parses
 * as an Integer, the saved-info view is shown. Otherwise the form gets the country list, the
 * default country for lang, and a cart count summed from the session's products.
 */
package com.selranix.shop.user.controller.customerjoin;

import com.selranix.shop.domain.country.Country;
import com.selranix.shop.domain.store.product.Product;
import com.selranix.shop.domain.store.transaction.customers.Customer;
import com.selranix.shop.repository.UserRepository;
import com.selranix.shop.repository.address.XaPhuongDataRepository;
import com.selranix.shop.repository.address.XaPhuongRepository;
import com.selranix.shop.repository.country.CountryRepository;
import com.selranix.shop.repository.customer.CustomerRepository;
import com.selranix.shop.user.controller.component.cookie.ParseCookie;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Optional;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.CookieValue;
import org.springframework.web.bind.annotation.GetMapping;

import validate.CustomerForm;

@Controller
public class JoinCustomerController {
	@Autowired
	private UserRepository userRepository;
	@Autowired
	private CountryRepository countryRepository;
	@Autowired
	private XaPhuongRepository xaphuongRepository;
	@Autowired
	private XaPhuongDataRepository xaPhuongDataRepository;
	@Autowired
	CustomerRepository customerRepository;
	
	@Value("${default.user}")
	private String username;  
	
	@GetMapping("/gia-nhap")
	public String join(CustomerForm customerForm, @CookieValue(value = "lang", defaultValue = "vi_VN") String lang,
			Model model, Locale locale,HttpSession httpSession, HttpServletRequest request) {
		if(lang.equals("")||lang==null||lang.indexOf("_")==-1) {
			lang="vi_VN";
		}
		// A missing cookie leaves its value as an empty string, and that empty string still goes
		// into the repository lookup below.
		Cookie ck = ParseCookie.loadcookie("cuulongbao-fullname", request);
		String fullname="";
		String phone="";
		if (ck != null) {
			fullname=ck.getValue();
		}
		 ck = ParseCookie.loadcookie("phone", request);
		if (ck != null) {
			phone=ck.getValue();
		}
		Optional<Customer> op = customerRepository.findByUser_UsernameAndPhoneAndFullname(username, phone, fullname);
		if(op.isPresent()) {
			try {
				// Integer.valueOf rejects an empty phone, letters, or a number beyond Integer
				// range. For example, "0912345678" parses but "09123456789" overflows, so that
				// visitor falls through to the form.
				Integer.valueOf(phone);
				model.addAttribute("phone", phone);
				model.addAttribute("fullname", fullname);
				model.addAttribute("joined",true);
				return "lte/user/customer/saveinfo";
			} catch (Exception exc) {
			}
		}
		
		System.out.println("/gia-nhap "+lang);
		Country c = countryRepository.findLocalename(lang);
		model.addAttribute("countries", countryRepository.findAll());
		model.addAttribute("default_country", c.getName());	

		model.addAttribute("title", "Gia nhập");
		model.addAttribute("lang", lang);
		List<Product> tmps = (List<Product>) httpSession.getAttribute("products");
		if (tmps == null) {
			tmps = new ArrayList<>();
		}
		int cart_product = 0;
		// The cart count is the sum of each product's sale value; for example, products with sale
		// 2 and 3 give 5.
		for (Product p : tmps) {
			cart_product += p.getSale();
		}
		model.addAttribute("cart_product", cart_product);
		return "lte/user/customer/join";
	}
}
