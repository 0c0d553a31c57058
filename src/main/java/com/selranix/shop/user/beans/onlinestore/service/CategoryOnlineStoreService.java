/*
 * Lists product categories for the store owner named by default.user.
 */
package com.selranix.shop.user.beans.onlinestore.service;

import com.selranix.shop.domain.store.product.Category;
import com.selranix.shop.repository.product.CateRepository;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

@Service("onlineCategories")
public class CategoryOnlineStoreService {
	@Value("${default.user}")
	String username;

	@Autowired
	CateRepository cateRepository;

	/**
	 * The current time in milliseconds is read on each call, so the query runs against the clock
	 * at call time rather than a value fixed at startup.
	 */
	public List<Category> list() {

		return cateRepository.getCategoryProduct(username, true, System.currentTimeMillis());
	}

}
