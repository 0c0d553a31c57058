package com.selranix.shop.service.impl;

import com.selranix.shop.domain.app.app.Role;
import com.selranix.shop.domain.store.salesman.User;
import com.selranix.shop.repository.UserRepository;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.core.authority.SimpleGrantedAuthority;
import org.springframework.security.core.userdetails.UserDetails;
import org.springframework.security.core.userdetails.UserDetailsService;
import org.springframework.security.core.userdetails.UsernameNotFoundException;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * The accounts Spring Security signs in. A staff account is known by its owner's username, so
 * the session works on the owner's data; its own name stays in the session as "loginUser".
 */
@Service
public class CustomUserService implements UserDetailsService {

	@Autowired
	UserRepository userRepository;

	public User findByUsername(String username) {
		return userRepository.findByUsername(username);
	}

	public User update(User user) {
		return userRepository.save(user);
	}

	// a staff account's parent is lazy: it is read inside this transaction
	@Override
	@Transactional(readOnly = true)
	public UserDetails loadUserByUsername(String username) throws UsernameNotFoundException {
		User user = userRepository.findByUsername(username);
		if (user == null) {
			throw new UsernameNotFoundException(username);
		}
		List<SimpleGrantedAuthority> authorities = new ArrayList<>();
		for (Role role : user.getRole()) {
			authorities.add(new SimpleGrantedAuthority(role.getName()));
		}
		String principal = user.getParent() != null ? user.getParent().getUsername() : user.getUsername();
		return new org.springframework.security.core.userdetails.User(principal, user.getPassword(), authorities);
	}
}
