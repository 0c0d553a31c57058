/*
 * Resolves the store owner named by the default.user property and derives defaults from it. Each
 * accessor queries the repository again rather than caching the user.
 */
package com.selranix.shop.user.controller.component;

import com.selranix.shop.domain.store.money.operation.Operation;
import com.selranix.shop.domain.store.salesman.User;
import com.selranix.shop.domain.vietnam.XaPhuongData;
import com.selranix.shop.repository.UserRepository;

import javax.annotation.PostConstruct;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@Component
public class DefaultUser {
	@Autowired
	private UserRepository userRepository;
	@Value("${default.user}")
	private String username;

	@PostConstruct
	void init() {
		// Trimming once after injection stops stray whitespace in the property from breaking every
		// username lookup.
		this.username = username.trim();
	}

	public User get() {
		return this.userRepository.findByUsername(this.username);
	}

	public String defaultCountry() {
		final User u = this.userRepository.findByUsername(this.username);
		try {
			// Takes the owner's first address. A null user, an empty set or a missing link throws
			// here and falls back to the literal country below.
			final XaPhuongData xp = u.getXaphuong().iterator().next().getXaPhuongData();
			return xp.getQuanhuyen().getTinhthanh().getCountry();
		} catch (Exception exc) {
			return "Việt Nam";
		}

	}

	public String getUsername() {
		return this.username;
	}

	public Operation op() {
		final User user = this.userRepository.findByUsername(this.username);
		return user.getOperations().iterator().next();
	}

	public String defaultCustomer() {
		return "Không xác định";
	}
}
