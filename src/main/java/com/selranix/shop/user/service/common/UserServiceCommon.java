/*
 * Resolves the acting user for the session: either the session's own user or a child account whose
 * parent username is the session username. The child account is looked up through the user
 * repository.
 */
package com.selranix.shop.user.service.common;

import com.selranix.shop.domain.store.salesman.User;
import com.selranix.shop.repository.UserRepository;
import com.selranix.shop.service.impl.MySessionInfo;

import javax.servlet.http.HttpSession;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class UserServiceCommon extends UserRepositoryService {

	@Autowired UserRepository usersRepository;

	public UserServiceCommon(MySessionInfo mySessionInfo) {
		super(mySessionInfo);
	}
	
	public User getUser() {
		return mySessionInfo.getCurrentUser();
	}
	
	public User loggedUser(String username) {
		return usersRepository.findByParent_UsernameAndUsername(mySessionInfo.getUsername(), username);
	}
	
	public User loggedUser(HttpSession httpSession) {
		String loginUser = (String)httpSession.getAttribute("loginUser"); 
	    // The session must hold loginUser, or equals throws. When it names the session user, the
	    // cached user is returned without a query; otherwise the repository finds a child of the
	    // session user by that name.
	    if (loginUser.equals(mySessionInfo.getUsername())) {
	    	return mySessionInfo.getCurrentUser();
	    }
	    return usersRepository.findByParent_UsernameAndUsername(mySessionInfo.getUsername(), loginUser);
	}

	public UserRepository getUsersRepository() {
		return usersRepository;
	}

}
