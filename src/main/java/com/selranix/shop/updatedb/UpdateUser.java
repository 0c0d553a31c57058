/*
 * Fetches one fixed user account, collects the entries of RoleConstant.userFilter missing from its
 * URL list, and saves the account only if any were added.
 */
package com.selranix.shop.updatedb;

import com.selranix.shop.domain.store.salesman.User;
import com.selranix.shop.service.impl.CustomUserService;

import constant.RoleConstant;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class UpdateUser {
	@Autowired
	CustomUserService customUserService;

	// Adds any user filter URLs the default salesman account is missing
	public void fix(){
		List<String> newurl = new ArrayList<String>();
		User u = customUserService.findByUsername("nhabanhang0");
		if(u != null){
			for(String s : RoleConstant.userFilter){
				// Compares against the list as it was before this loop, so a value repeated in
				// userFilter is collected twice.
				if(!u.getUrls().contains(s)){
					newurl.add(s);
				}
			}
			// No update call is made when the account already has every filter URL.
			if(newurl.size() != 0){
				u.getUrls().addAll(newurl);
				this.customUserService.update(u);
			}
		}
	}
}
