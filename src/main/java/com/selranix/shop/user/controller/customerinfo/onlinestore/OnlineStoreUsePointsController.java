/*
 * Renders the customer's used-points history page, or only its list fragment when the ajax
 * parameter is present. It uses the same gate as the earned-points page:
 * OnlineCustomerService.login may answer first, and then the caller must resolve to a Customer
 * under the configured default.user owner or is redirected to login. Used-point rows come from
 * OnlineCustomerService.getUsePoints by offset and limit. The full page adds the earned, used and
 * current point totals and the earned-points rows as well.
 */
package com.selranix.shop.user.controller.customerinfo.onlinestore;

import com.mobile.CheckDevice;
import com.selranix.shop.config.EnvUtil;
import com.selranix.shop.domain.store.transaction.customers.Customer;
import com.selranix.shop.domain.store.transaction.customers.UsePoints;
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

import java.util.List;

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
public class OnlineStoreUsePointsController {
	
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
	
	@GetMapping(value = "/{lang}/khach-hang-dung-diem")
	public String reg(@PathVariable String lang, ChangePassword changePassword,
			@RequestParam(required = false) String ajax, @RequestParam(required = false) Integer offset,
			@RequestParam(required = false) Integer limit, HttpServletResponse response,
								HttpServletRequest request, Model model) {

		
		// Any non-null value from login is returned as the view, so the page logic below runs only
		// when it is null.
		String login = onlineCustomerService.login(request);		
		if(login!=null) {
			return login;
		}
		
		String onlineUser = onlineCustomerService.user(request);		
		Customer c = onlineCustomerRepository.findByUsernameAndUser_Username(onlineUser, username);
		if(c==null) {
			httpSession.removeAttribute("onlineCustomer");
			return OnlineRedirect.redirect_login(lang);
		}
		// Absent paging parameters become offset 0 and limit 12.
		if (offset == null) {
			offset = 0;
		}
		if (limit == null) {
			limit = 12;
		}
		
		boolean mobile = CheckDevice.isRequestComingFromAMobileDevice(request);
		
		model.addAttribute("mobile", mobile);

		// The used-point list is fetched before the ajax branch, so the fragment holds only these
		// rows plus the mobile flag.
		List<UsePoints> list = onlineCustomerService.getUsePoints(offset, limit);
		model.addAttribute("usepoints", list);
		
		// The fragment returns before the totals and earned rows are computed, unlike the
		// earned-points page, which loads its list first.
		if (ajax != null) {
			return themeService.getTemplate("/{lang}/khach-hang-dung-diem-ajax");
		}

		model.addAttribute("customer", c);
		model.addAttribute("lang", lang);
		// The view gets offset plus one while every query here uses the raw value: a request with
		// offset 0 queries from 0 and exposes 1.
		model.addAttribute("offset", offset+1);
		model.addAttribute("limit", limit);
		// Totals cover the customer's whole history; earn 150.0 and use 40.0 give 110.0 current
		// points.
		double earn=customerPointsService.finish(c.getId());
		System.out.println("earn "+earn);
		Double use=customerUsePointsService.usedPoints(c.getId());
		System.out.println("use "+use);
		model.addAttribute("curentPoints", earn-use);
		model.addAttribute("usedpoints", use);
		model.addAttribute("earn", earn);
		
		model.addAttribute("limit", limit);
		model.addAttribute("title", "Khách hàng dùng điểm");
		// The earned-point rows for the same offset and limit are also placed on the full page,
		// under points.
		model.addAttribute("points", onlineCustomerPointsService.earnPoints(c.getId(), offset, limit));
		return themeService.getTemplate("/{lang}/khach-hang-dung-diem");
	}
	
	
	
}
