/*
 * Returns the current user's display name and phone in a map keyed fullname and phone.
 */
package com.selranix.shop.domain.app.chat.service.chatcontent;

import com.selranix.shop.domain.store.salesman.User;
import com.selranix.shop.user.service.common.UserServiceCommon;

import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpSession;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ChatService {

	@Autowired
	HttpSession httpSession;
	
	@Autowired
	UserServiceCommon userServiceCommon;
	
	public Map<String, String> info() {
		User u = userServiceCommon.getUser();
		String loginUser = (String) httpSession.getAttribute("loginUser");
		// If the user from UserServiceCommon differs from the session's loginUser attribute, that
		// login name is looked up instead; a missing attribute makes this line throw.
		if (!loginUser.equals(u.getUsername())) {
			u = userServiceCommon.loggedUser(loginUser);
		}
		
		Map<String, String> map = new HashMap<>();
		// Joined with one space, so Ann and Lee give "Ann Lee"; a null part shows as the text
		// null.
		map.put("fullname", u.getFirstName() + " " + u.getLastName());
		map.put("phone", u.getPhone());
		
		return map;
	}
}
