package com.selranix.shop.domain.store.salesman;

import com.selranix.shop.domain.app.app.Role;

import java.util.Set;

/**
 * Not an entity: filled by the JPQL constructor expression in UserRepository.getUser, so the
 * constructor parameters must stay in that query's order.
 */
public class TmpUser {
	private Set<Role> role;
	private String username;
	private String password;
	private User parent;

	public TmpUser(Set<Role> role, String username, String password, User parent) {
		this.role = role;
		this.username = username;
		this.password = password;
		this.parent = parent;
	}

	public Set<Role> getRole() {
		return role;
	}

	public String getUsername() {
		return username;
	}

	public String getPassword() {
		return password;
	}

	public User getParent() {
		return parent;
	}
}
