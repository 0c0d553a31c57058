/*
 * Handles storefront customer login for the store owner named by default.user. The session
 * attribute onlineCustomer holds the logged-in customer's username: a password login sets it, and
 * when it is missing, loginByCookie tries to restore it from the remember cookies by matching
 * username and last-login time. info, login(request) and user turn that state into a redirect or a
 * username. The remaining methods load or save customers and read the current customer's point
 * usage.
 */
package com.selranix.shop.user.beans.onlinestore.service;

import com.selranix.shop.domain.store.transaction.customers.Customer;
import com.selranix.shop.domain.store.transaction.customers.UsePoints;
import com.selranix.shop.repository.customer.UsePointsRepository;
import com.selranix.shop.user.beans.onlinestore.config.OnlineRedirect;
import com.selranix.shop.user.beans.onlinestore.config.cookie.ParseCookie;
import com.selranix.shop.user.beans.onlinestore.db.OnlineCustomerRepository;

import java.util.List;
import java.util.Map;
import java.util.Optional;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.data.domain.PageRequest;
import org.springframework.security.crypto.bcrypt.BCryptPasswordEncoder;
import org.springframework.stereotype.Service;

@Service
public class OnlineCustomerService {

	@Autowired
	UrlService urlService;

	@Autowired
	HttpSession httpSession;

	@Value("${default.user}")
	String username;

	@Autowired
	OnlineCustomerRepository onlineCustomerRepository;

	@Autowired
	UsePointsRepository usepointsRepository;

	@Autowired
	BCryptPasswordEncoder bCryptPasswordEncoder;

	/**
	 * Returns the customer-info redirect for the current language when a session or cookie login
	 * succeeds, and null otherwise, leaving the choice to the caller.
	 */
	public String info(HttpServletRequest request) {
		String onlineUser = (String) httpSession.getAttribute("onlineCustomer");
		if (onlineUser != null) {
			return OnlineRedirect.customer_info(urlService.getLang());
		} else {
			onlineUser = loginByCookie(request);
			if (onlineUser != null) {
				return OnlineRedirect.customer_info(urlService.getLang());
			}
		}
		return null;
	}

	/**
	 * The opposite of info: null means the customer is logged in by session or cookie and the
	 * caller may go on; otherwise it returns the login redirect.
	 */
	public String login(final HttpServletRequest request) {
		String onlineUser = (String) httpSession.getAttribute("onlineCustomer");
		System.out.println("OnlineCustomerService login " + onlineUser);
		if (onlineUser == null) {
			onlineUser = loginByCookie(request);
			if (onlineUser == null) {
				httpSession.removeAttribute("onlineCustomer");
				return OnlineRedirect.redirect_login(urlService.getLang());
			}
		}
		return null;
	}

	/**
	 * Returns the logged-in username, trying the cookie login when the request's session has none,
	 * or null when both fail.
	 */
	public String user(HttpServletRequest request) {
		HttpSession ss = request.getSession();
		String onlineUser = (String) ss.getAttribute("onlineCustomer");
		System.out.println("OnlineCustomerService user " + onlineUser);
		if (onlineUser == null) {
			onlineUser = loginByCookie(request);
			if (onlineUser == null) {
				httpSession.removeAttribute("onlineCustomer");
				return null;
			} else {
				return onlineUser;
			}
		} else {
			return onlineUser;
		}

	}

	/**
	 * Looks the customer up within the store owner and checks the raw password against the stored
	 * BCrypt hash. On success it stores the username in the session and saves a new lastlogin.
	 * That saved time is what the remember cookie must carry, and it makes cookies from earlier
	 * logins stop matching. Returns null for an unknown user or a wrong password.
	 */
	public Customer login(String user, String password) {
		System.out.println(username + " / " + user);
		Customer c = onlineCustomerRepository.findByUsernameAndUser_Username(user, username);
		if (c == null) {
			System.out.println("c ==null " + user);
			return null;
		} else {
			boolean checkpass = bCryptPasswordEncoder.matches(password, c.getPassword());
			System.out.println("checkpass " + checkpass);
			if (checkpass) {
				System.out.println(username + " / " + user);
				httpSession.setAttribute("onlineCustomer", user);
				c.setLastlogin(System.currentTimeMillis());
				c = onlineCustomerRepository.save(c);
				return c;
			} else
				return null;
		}

	}

	/**
	 * Same password check as login, but it neither touches the session nor saves anything.
	 */
	public Customer checkpass(String user, String password) {
		Customer c = onlineCustomerRepository.findByUsernameAndUser_Username(user, username);
		if (c == null) {
			return null;
		} else {
			if (bCryptPasswordEncoder.matches(password, c.getPassword())) {
				return c;
			} else {
				return null;
			}
		}
	}

	public void update(Customer c) {
		onlineCustomerRepository.save(c);
	}

	/**
	 * Runs only when the remember cookie is present. Any exception while reading the cookies or
	 * parsing lastlogin, such as a missing or non-numeric value, ends in null. A match stores the
	 * username in the session, so later calls skip this lookup; no match clears the attribute.
	 */
	public String loginByCookie(final HttpServletRequest request) {

		String remember = ParseCookie.detectRemeber(request);
		if (remember != null) {
			System.out.println("loginByCookie ");
			try {
				Map<String, String> map = ParseCookie.detectUser(request);
				System.out.println("loginByCookie " + map.get("username"));
				Optional<Customer> optional = onlineCustomerRepository.findByUser_UsernameAndUsernameAndLastlogin(username,
						map.get("username"), Long.valueOf(map.get("lastlogin")));
				if (optional.isPresent() == false) {
					System.out.println("loginByCookie removeAttribute onlineCustomer");
					httpSession.removeAttribute("onlineCustomer");
					return null;
				} else {
					Customer c = optional.get();
					System.out.println("loginByCookie Customer " + c.getUsername());
					httpSession.setAttribute("onlineCustomer", c.getUsername());
					return c.getUsername();
				}
			} catch (Exception e) {
				return null;
			}

		} else {
			return null;
		}

	}

	/**
	 * Uses the session username, newest first by id; offset is a page index as in PageRequest.of,
	 * so offset 0 with length 10 gives the ten highest ids.
	 */
	public List<UsePoints> getUsePoints(int offset, int length) {
		String onlineUser = (String) httpSession.getAttribute("onlineCustomer");
		return usepointsRepository.findByCustomer_UsernameOrderByIdDesc(onlineUser, PageRequest.of(offset, length));
	}

	public Optional<Customer> findEmail(final String email) {
		return onlineCustomerRepository.findByEmailAndUser_Username(email, username);
	}

	public Optional<Customer> findPhone(final String phone) {
		return onlineCustomerRepository.findByPhoneAndUser_Username(phone, username);
	}

	/**
	 * Reloads the customer from the repository on each call using the session username; returns
	 * null when nobody is logged in or the row no longer exists.
	 */
	public Customer logined() {
		String onlineUser = (String) httpSession.getAttribute("onlineCustomer");
		System.out.println("onlineUser " + onlineUser);
		if (onlineUser == null) {
			return null;
		} else {
			Optional<Customer> optional = onlineCustomerRepository.findByUser_UsernameAndUsername(username, onlineUser);
			if (optional.isPresent() == true) {
				return optional.get();
			} else {
				return null;
			}
		}

	}

}
