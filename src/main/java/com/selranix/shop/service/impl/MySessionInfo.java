/*
 * Reads the current Spring Security authentication afresh on every call. getCurrentUser maps the
 * principal's username to a domain User through CustomUserService, and getCountry follows that
 * user's first XaPhuong up to a country. Results stay in local variables, so the fields change
 * only through clear and authentication(). Lookup failures end in null or a default value;
 * loginedUser is the exception.
 */
package com.selranix.shop.service.impl;

import com.selranix.shop.domain.store.salesman.User;
import com.selranix.shop.domain.vietnam.XaPhuong;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.core.Authentication;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.stereotype.Service;

@Service
public class MySessionInfo {
	
	@Autowired
    CustomUserService userService;
	
	private User user;
	
	protected Authentication authentication;
	
	protected String role;
	
	protected String username;
	
	protected String myRole;
	
	
	
	public User getCurrentUser() {
		Authentication authentication = SecurityContextHolder.getContext().getAuthentication();
		User user;
		
		try {
			// A null authentication, or a principal that is not a Spring Security User (such as an
			// anonymous String), throws here; the outer catch then returns null.
			org.springframework.security.core.userdetails.User us = (org.springframework.security.core.userdetails.User)authentication.getPrincipal();
			
			String username;
			try {
				username = us.getUsername();
			}
			catch(Exception excs) {
				username = null;
			}
			
			
			try {
			   user = userService.findByUsername(username);
			}
			catch(Exception exc) {
				user = null;
			}
		
		} catch (Exception e) {
			// no authenticated user: do not hand back a previously cached one
			user = null;
		}
		
		return user;
	}
	
	
	
	public String getRole() {
		
		Authentication authentication = SecurityContextHolder.getContext().getAuthentication();
		String myRole;
		
		try {
			Object ojb = authentication.getPrincipal();
			// An anonymous authentication has a String principal, so this returns null without
			// printing a stack trace.
			if(ojb instanceof String) {
				return null;
			}
		    org.springframework.security.core.userdetails.User us = (org.springframework.security.core.userdetails.User)ojb;
			
			// This takes the first authority in collection order. Empty authorities throw, are
			// caught, and give null.
			myRole = us.getAuthorities().toArray()[0].toString();
		}
		catch(Exception exc) {
			exc.printStackTrace();
			myRole = null;
		}
		
		return myRole;
	}

	

	public String getUsername() {
		
		Authentication authentication = SecurityContextHolder.getContext().getAuthentication();
		String username;
		
		try {
			org.springframework.security.core.userdetails.User us = (org.springframework.security.core.userdetails.User)authentication.getPrincipal();
			
			username = us.getUsername();
		}
		catch(Exception exc) {
			username = null;
		}
		
		return username;
	}
	
	
	protected void authentication() {
		authentication = SecurityContextHolder.getContext().getAuthentication();
	}
	
	
	
	public void clear() {
		authentication = null;
		role = null;
		username = null;
		myRole = null;
		user = null;
	}
	
	
	
	
	public void refresh() {
		clear();
		getCurrentUser();
	}
	
	
	
	public String getCountry() {
		try {
			User user = getCurrentUser();
			// A null user or an empty XaPhuong collection throws here, and the catch returns the
			// default country.
			XaPhuong xp = user.getXaphuong().iterator().next();
			return xp.getXaPhuongData().getQuanhuyen().getTinhthanh().getCountry();
		}
		catch(Exception e) {
			return "Việt Nam";
		}
	}
	
	/**
	 * Unlike getCurrentUser, this lets lookup exceptions propagate to the caller.
	 */
	public User loginedUser(String username) {
		return userService.findByUsername(username);
	}
}
