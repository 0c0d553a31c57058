/*
 * Renders the signed-in customer's profile page and refreshes per-customer state for the browser.
 * OnlineCustomerService.login gets the first chance to answer. After that the caller is matched to
 * a Customer under the configured default.user owner, or is sent to the login redirect. On success
 * the customer's username is stored in the session as onlineCustomer, and the cart string saved on
 * the customer is handed to SendCookie.sendCart with the domain from UrlService. The model
 * receives the country list and a default country for the address form.
 */
package com.selranix.shop.user.controller.customerinfo.onlinestore;

import com.mobile.CheckDevice;
import com.selranix.shop.config.EnvUtil;
import com.selranix.shop.domain.store.transaction.customers.Customer;
import com.selranix.shop.domain.vietnam.XaPhuong;
import com.selranix.shop.repository.UserRepository;
import com.selranix.shop.repository.address.XaPhuongDataRepository;
import com.selranix.shop.repository.address.XaPhuongRepository;
import com.selranix.shop.repository.country.CountryRepository;
import com.selranix.shop.user.beans.onlinestore.config.OnlineRedirect;
import com.selranix.shop.user.beans.onlinestore.config.cookie.SendCookie;
import com.selranix.shop.user.beans.onlinestore.db.OnlineCustomerRepository;
import com.selranix.shop.user.beans.onlinestore.service.OnlineCustomerService;
import com.selranix.shop.user.beans.onlinestore.service.ThemeService;
import com.selranix.shop.user.beans.onlinestore.service.UrlService;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.security.crypto.bcrypt.BCryptPasswordEncoder;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;

import validate.online.ChangePassword;

@Controller
@RequestMapping(value = "/gian-hang")
public class OnlineStoreLoginCustomerInfoController {
	
	@Autowired
	UserRepository userRepository;
	@Autowired
	EnvUtil envUtil;
	@Autowired 
	ThemeService themeService;
	@Autowired 
	XaPhuongDataRepository xaPhuongDataRepository;
	@Autowired 
	XaPhuongRepository xaPhuongRepository;
	@Autowired
	OnlineCustomerRepository onlineCustomerRepository;
	@Autowired 
	CountryRepository countryRepository;
	@Autowired
	HttpSession httpSession;
	@Autowired
	UrlService urlService;
	@Autowired
	private BCryptPasswordEncoder bCryptPasswordEncoder;
	@Value("${default.user}")
	String username;
	@Autowired
	OnlineCustomerService onlineCustomerService;
	
	@GetMapping(value = "/{lang}/thong-tin-khach-hang")
	public String reg(@PathVariable String lang, ChangePassword changePassword, HttpServletResponse response,
								HttpServletRequest request, Model model) {

		
		String login = onlineCustomerService.login(request);		
		System.out.println("login "+login);
		if(login!=null) {
			return login;
		}
		
		String onlineUser = onlineCustomerService.user(request);		
		System.out.println("onlineUser "+onlineUser);
		Customer c = onlineCustomerRepository.findByUsernameAndUser_Username(onlineUser, username);
		if(c==null) {
			httpSession.removeAttribute("onlineCustomer");
			return OnlineRedirect.redirect_login(lang);
		}
		System.out.println("create onlineCustomer "+c.getUsername());
		// Sets the same onlineCustomer attribute that the address and points endpoints remove when
		// their customer lookup fails.
		httpSession.setAttribute("onlineCustomer", c.getUsername());
		boolean mobile = CheckDevice.isRequestComingFromAMobileDevice(request);
		
		model.addAttribute("mobile", mobile);
		String cart=c.getCart();
		
		// The cart string stored on the Customer is sent on this response together with the domain
		// from UrlService.
		SendCookie.sendCart(response, cart, urlService.domain());
		// Việt Nam is the fallback; it is replaced by the country reached from the first address
		// through its XaPhuongData, quanhuyen and tinhthanh chain.
		String country="Việt Nam";
		try {
			// The catch covers a customer with no addresses, where next() throws, and any null
			// link in the chain; both keep the fallback. Which address comes first depends on the
			// Set's iteration order.
			XaPhuong xp=c.getXaphuongs().iterator().next();
			country=xp.getXaPhuongData().getQuanhuyen().getTinhthanh().getCountry();
		}catch(Exception e) {}
		model.addAttribute("countries", countryRepository.findAll());
		model.addAttribute("default_country", country);
		model.addAttribute("customer", c);
		model.addAttribute("lang", lang);
		model.addAttribute("title", "Thông tin khách hàng");
		return themeService.getTemplate("/{lang}/thong-tin-khach-hang");

	}
	
	
	
}
