/*
 * Loads the online store settings of the owner named by default.user.
 */
package com.selranix.shop.user.beans.onlinestore.service;

import com.selranix.shop.domain.app.online.OnlineStore;
import com.selranix.shop.repository.onelinestore.OnlineStoreRepository;

import java.util.Optional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

@Service
public class FrontEndStore {

	@Value("${default.user}")
	String username;

	@Autowired
	OnlineStoreRepository onlineStoreRepository;

	/**
	 * Never returns null: with no stored row it returns a fresh OnlineStore, so callers get its
	 * default field values.
	 */
	public OnlineStore find() {
		Optional<OnlineStore> os = onlineStoreRepository.findByUser_Username(username);
		if (os.isPresent()) {
			return os.get();
		} else {
			return  new OnlineStore();
		}

	}

}
