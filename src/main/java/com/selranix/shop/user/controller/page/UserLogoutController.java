/*
 * Logs the user out at /clear by ending the current servlet session if one exists. The
 * MySessionInfo bean is cleared in either case, and the browser is redirected to /login.
 */
package com.selranix.shop.user.controller.page;

import com.selranix.shop.service.impl.MySessionInfo;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.GetMapping;

@Controller
public class UserLogoutController {

	@Autowired
	HttpSession httpSession;
	@Autowired
	MySessionInfo mySessionInfo;
	
	@GetMapping("/clear")
	public String logout(HttpServletRequest request) {
		
		// Passing false returns null instead of creating a new session, so a request without one
		// does not start a session only to end it.
		HttpSession session = request.getSession(false);
		if (session != null) {
			System.out.println("logout clear" );
			session.invalidate();
			mySessionInfo.clear();
		} else {
			System.out.println("session ==null" );
			System.out.println("logout clear" );
			mySessionInfo.clear();
		}
		return "redirect:/login";
	}
}
