/*
 * Handles a signed-in customer's request to cancel one of their own orders. The customer is
 * resolved from the request through OnlineCustomerService and must be registered under the
 * configured store user; otherwise the session entry is cleared and a login redirect is returned.
 * If the order belongs to that customer and its status allows cancelling, the order and each of
 * its sale lines are marked cancelled, given today's date, and saved, and the order also receives
 * the note. The response then goes back to the referring page when it is on the same host, or
 * renders the 404 template.
 */
package com.selranix.shop.user.controller.order.onlinestore;

import com.mobile.CheckDevice;
import com.selranix.shop.config.EnvUtil;
import com.selranix.shop.domain.store.order.OrderProduct;
import com.selranix.shop.domain.store.transaction.customers.Customer;
import com.selranix.shop.domain.store.transaction.customers.Saleproduct;
import com.selranix.shop.repository.UserRepository;
import com.selranix.shop.repository.country.CountryRepository;
import com.selranix.shop.repository.shippingunit.ShippingUnitRepository;
import com.selranix.shop.repository.transaction.SaleproductRepository;
import com.selranix.shop.user.beans.onlinestore.config.OnlineRedirect;
import com.selranix.shop.user.beans.onlinestore.db.OnlineCustomerRepository;
import com.selranix.shop.user.beans.onlinestore.db.OnlineOrderRepository;
import com.selranix.shop.user.beans.onlinestore.service.OnlineCustomerService;
import com.selranix.shop.user.beans.onlinestore.service.OnlineStoreOrderService;
import com.selranix.shop.user.beans.onlinestore.service.ThemeService;

import datetime.JavaTool;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.Optional;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;

@Controller
@RequestMapping("/gian-hang")
public class OnlineCancelOrderDetailController {
	
	@Autowired
	EnvUtil envUtil;
	
	@Autowired
	CountryRepository countryRepository;
	
	@Autowired
	ShippingUnitRepository shippingUnitRepository;
	
	@Autowired
	OnlineCustomerRepository onlineCustomerRepository;
	
	@Autowired
	OnlineOrderRepository onlineOrderRepository;
	
	@Autowired
	SaleproductRepository saleproductRepository;
	
	@Autowired
	HttpSession httpSession;
	
	/**
	 * Store owner username; a customer counts as signed in only when registered under this user.
	 */
	@Value("${default.user}")
	String username;
	
	@Autowired
	ThemeService themeService;
	
	@Autowired
	OnlineCustomerService onlineCustomerService;
	
	@Autowired
	OnlineStoreOrderService onlineStoreOrderService;
	
	@Autowired
	UserRepository userRepository;
	
	@PostMapping("/{lang}/khach-hang-don-hang/huy")
	public String cart(
			@PathVariable String lang,
			@RequestParam long id,
			@RequestParam String note,
			HttpServletRequest request,
			HttpServletResponse response,
			Model model
	) {
		
		onlineCustomerService.info(request);
		
		boolean mobile=CheckDevice.isRequestComingFromAMobileDevice(request);
		
		model.addAttribute("mobile", mobile);
		
		String onlineUser=onlineCustomerService.user(request);
		
		Customer c=null;
		
		if(onlineUser!=null) {
			
			// Matches on both the customer username and the store owner, so a customer of another
			// store gives null.
			c=onlineCustomerRepository.findByUsernameAndUser_Username(onlineUser, username);
			
		}
		
		if(c==null) {
			
			// Dropping the session entry discards a login that no longer maps to a customer before
			// sending the visitor to the language-specific login page.
			httpSession.removeAttribute("onlineCustomer");
			
			return OnlineRedirect.redirect_login(lang);
			
		}
		
		// Looking up by customer username and id means an id owned by someone else finds nothing,
		// and the request falls through to the redirect with no change.
		Optional<OrderProduct> op=onlineOrderRepository.findByCustomer_UsernameAndId(onlineUser, id);
		
		if(op.isPresent()) {
			
			OrderProduct od=op.get();
			
			String status=od.getStatus();
			
			// The order service decides from the current status whether cancelling is allowed; if
			// it is not, the order is left as it is.
			boolean cancel=onlineStoreOrderService.canCancel(status);
			
			if(cancel) {
				
				String today= JavaTool.toDay();
				
				od.setStatus("Đã hủy");
				
				od.setNote(note);
				
				od.setFinishDate(today);
				
				// Each sale line gets the same cancelled status and finish date and is saved on
				// its own before the order itself is saved.
				for(Saleproduct sl:od.getSaleproducts()) {
					
					sl.setStatus("Đã hủy");
					
					sl.setFinishdate(today);
					
					saleproductRepository.save(sl);
					
				}
				
				onlineOrderRepository.save(od);
				
			}
			
		}
		
		String referrer = request.getHeader("referer");
		
		// Redirects back only when the referer is an http or https URL whose host equals the
		// request's server name. With no header or another host, the 404 template is shown, even
		// though any cancellation has already been saved.
		if(referrer!=null && isSameHost(referrer, request)) {
			
			return "redirect:"+referrer;
			
		}

		model.addAttribute("title", "404");
		
		return themeService.getTemplate("404");
		
	}
	
	/**
	 * Compares only scheme and host, ignoring port and path; a referer that cannot be parsed
	 * counts as a different host.
	 */
	private static boolean isSameHost(String referrer, HttpServletRequest request) {
		try {
			URI uri = new URI(referrer);
			String scheme = uri.getScheme();
			String host = uri.getHost();
			return scheme != null
					&& (scheme.equalsIgnoreCase("http") || scheme.equalsIgnoreCase("https"))
					&& host != null
					&& host.equalsIgnoreCase(request.getServerName());
		} catch (URISyntaxException e) {
			return false;
		}
	}

}
