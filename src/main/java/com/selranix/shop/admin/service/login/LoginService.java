/*
 * Reads sign-in history through LoginRepository: either the single newest row of all users, or one
 * page of one account's rows. The no-argument form looks up the session user through the
 * MySessionInfo handed to the UserRepositoryService parent.
 */
package com.selranix.shop.admin.service.login;

import com.selranix.shop.domain.app.login.Login;
import com.selranix.shop.repository.login.LoginRepository;
import com.selranix.shop.service.impl.MySessionInfo;
import com.selranix.shop.user.service.common.UserRepositoryService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.PageRequest;
import org.springframework.stereotype.Service;

@Service
public class LoginService extends UserRepositoryService {

	@Autowired
	LoginRepository loginRepository;

	public LoginService(MySessionInfo mySessionInfo) {
		super(mySessionInfo);
	}

	/** The newest login row, or null before the first sign-in. */
	public Login newLogin() {
		return loginRepository.findFirstByOrderByIdDesc();
	}

	/** The latest logins of the given account, newest first. */
	public List<Login> lastLogin(String username) {
		// PageRequest.of(0, 10) asks for the first page of size 10, so at most the ten newest rows
		// come back.
		return loginRepository.findByUser_UsernameOrderByIdDesc(username, PageRequest.of(0, 10));
	}

	public List<Login> lastLogin() {
		return lastLogin(mySessionInfo.getUsername());
	}
}
