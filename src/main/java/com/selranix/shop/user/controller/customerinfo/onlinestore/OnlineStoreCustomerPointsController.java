/*
 * Renders the customer's earned-points history page, or only its list fragment when the ajax
 * parameter is present. OnlineCustomerService.login decides first whether to answer with its own
 * view. Otherwise the caller is matched to a Customer under the configured default.user owner, or
 * is sent to the login redirect. Earned-point rows are fetched one page at a time by offset and
 * limit. The full page also carries the lifetime earned total, the used total and their difference
 * as current points.
 */
package com.selranix.shop.user.controller.customerinfo.onlinestore;

import com.mobile.CheckDevice;
import com.selranix.shop.config.EnvUtil;
import com.selranix.shop.domain.store.transaction.customers.Customer;
import com.selranix.shop.repository.UserRepository;
import com.selranix.shop.repository.address.XaPhuongDataRepository;
import com.selranix.shop.repository.address.XaPhuongRepository;
import com.selranix.shop.repository.country.CountryRepository;
import com.selranix.shop.user.beans.onlinestore.config.OnlineRedirect;
import com.selranix.shop.user.beans.onlinestore.db.OnlineCustomerRepository;
import com.selranix.shop.user.beans.onlinestore.service.OnlineCustomerPointsService;
import com.selranix.shop.user.beans.onlinestore.service.OnlineCustomerService;
import com.selranix.shop.user.beans.onlinestore.service.ThemeService;
import com.selranix.shop.user.beans.onlinestore.service.UrlService;
import com.selranix.shop.user.service.customer.CustomerPointsService;
import com.selranix.shop.user.service.customer.usepoints.CustomerUsePointsService;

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
import org.springframework.web.bind.annotation.RequestParam;

import validate.online.ChangePassword;

@Controller
@RequestMapping(value = "/gian-hang")
public class OnlineStoreCustomerPointsController {
	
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
	OnlineCustomerPointsService onlineCustomerPointsService;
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
	@Autowired
	CustomerPointsService customerPointsService;
	@Autowired
	CustomerUsePointsService customerUsePointsService;
	
	@GetMapping(value = "/{lang}/khach-hang-tich-diem")
	public String reg(@PathVariable String lang, ChangePassword changePassword,
			@RequestParam(required = false) String ajax, @RequestParam(required = false) Integer offset,
			@RequestParam(required = false) Integer limit, HttpServletResponse response,
								HttpServletRequest request, Model model) {

		
		// A non-null result is itself the view name to return, so the rest of the method runs only
		// when login yields null.
		String login = onlineCustomerService.login(request);		
		if(login!=null) {
			return login;
		}
		
		String onlineUser = onlineCustomerService.user(request);		
		Customer c = onlineCustomerRepository.findByUsernameAndUser_Username(onlineUser, username);
		if(c==null) {
			// The onlineCustomer session marker is removed because the resolved name matched no
			// customer under this owner.
			httpSession.removeAttribute("onlineCustomer");
			return OnlineRedirect.redirect_login(lang);
		}
		// Missing paging parameters default to the first page of 12 rows, that is offset 0 and
		// limit 12.
		if (offset == null) {
			offset = 0;
		}
		if (limit == null) {
			limit = 12;
		}
		
		
		// The points page is loaded before the ajax branch, so the fragment and the full page get
		// the same rows.
		model.addAttribute("points", onlineCustomerPointsService.earnPoints(c.getId(), offset, limit));
		
		// The ajax fragment returns here, before the device check and the totals are computed.
		if (ajax != null) {
			return themeService.getTemplate("/{lang}/khach-hang-tich-diem-ajax");
		}

		boolean mobile = CheckDevice.isRequestComingFromAMobileDevice(request);
		
		model.addAttribute("mobile", mobile);
		model.addAttribute("customer", c);
		model.addAttribute("lang", lang);
		model.addAttribute("offset", offset);
		model.addAttribute("limit", limit);
		// Totals span all of the customer's history, not just the current page; with earn 150.0
		// and use 40.0 the view shows 110.0 current points.
		double earn=customerPointsService.finish(c.getId());
		System.out.println("earn "+earn);
		Double use=customerUsePointsService.usedPoints(c.getId());
		System.out.println("use "+use);
		model.addAttribute("curentPoints", earn-use);
		model.addAttribute("usedpoints", use);
		model.addAttribute("earn", earn);
		
		model.addAttribute("limit", limit);
		model.addAttribute("title", "Khách hàng tích điểm");
		return themeService.getTemplate("/{lang}/khach-hang-tich-diem");
	}
	
	
	
}
