/*
 * Creates, updates and looks up users on behalf of the logged-in user held in the session info.
 * New users get a BCrypt-encoded password and the session user as parent before they are saved.
 * Lookups are narrowed either by the session username or by a username the caller supplies.
 */
package com.selranix.shop.admin.datamanager.service;

import com.selranix.shop.domain.store.salesman.User;
import com.selranix.shop.repository.UserRepository;
import com.selranix.shop.service.impl.MySessionInfo;
import com.selranix.shop.user.service.common.UserRepositoryService;

import java.util.Optional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.crypto.bcrypt.BCryptPasswordEncoder;
import org.springframework.stereotype.Service;

@Service
public class DatamangerService extends UserRepositoryService {

	public DatamangerService(MySessionInfo mySessionInfo) {
		super(mySessionInfo);
	}

	@Autowired
	private BCryptPasswordEncoder bCryptPasswordEncoder;

	@Autowired
	private UserRepository userRepository;

	/**
	 * Encodes the submitted password with BCrypt and makes the session's current user the parent.
	 */
	public User save(User user) {
		user.setPassword(bCryptPasswordEncoder.encode(user.getPassword()));
		System.out.println("username " + user.getUsername() + " set parent " + mySessionInfo.getCurrentUser().getUsername());
		user.setParent(mySessionInfo.getCurrentUser());
		return userRepository.save(user);
	}
	

	/**
	 * Saves the user exactly as given, with no password encoding or parent assignment, so the
	 * password field must already hold its stored form.
	 */
	public User update(User user) {
		return userRepository.save(user);
	}


	/**
	 * Returns the id of the session's current user; the printed line is diagnostic output only.
	 */
	public long getId() {
		User user = mySessionInfo.getCurrentUser();
		System.out.println("user.id=" + user.getId());
		return user.getId();
	}

	/**
	 * Looks up by the session username together with the id. In contrast, findByParentAndId
	 * matches the id among users whose parent carries that username.
	 */
	public Optional<User> findById(long id) {
		return userRepository.findByUsernameAndId(mySessionInfo.getUsername(), id);
	}

	/**
	 * Does the same parent-scoped lookup as findByParentAndId, but with the caller-supplied
	 * username in place of the session one.
	 */
	public Optional<User> findUsernameAndId(String loginUser, long id) {
		return userRepository.findByParent_UsernameAndId(loginUser, id);
	}

	public Optional<User> findByParentAndId(long id) {
		return userRepository.findByParent_UsernameAndId(mySessionInfo.getUsername(), id);
	}

}
