/*
 * Loads one product of the configured store owner by id and locale, either through a Spring cache
 * or straight from the repository; both return null when no product matches.
 */
package com.selranix.shop.user.beans.onlinestore.service;

import com.selranix.shop.domain.store.product.Product;
import com.selranix.shop.repository.product.online.OnlineProductRepository;

import java.util.Optional;

import org.hibernate.Hibernate;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;

@Service
public class CacheOnlienstoreProductService {

	@Value("${default.user}")
	String username;

	@Autowired
	OnlineProductRepository onlineProductRepository;

	/**
	 * The cache key is the id alone, and a null result is not stored, so a missing product is
	 * looked up again on each call. Initializing unit, money, category and producer here loads
	 * them while the session is open, so a cached instance can still be read once detached.
	 */
	@Cacheable(value = "onlinestore-product-detail", key = "#id", unless = "#result == null")
	public Product findById(long id, String lang) {
		System.out.println("CacheOnlienstoreProductService " + lang + "/" + username + "/" + id);
		Optional<Product> op = onlineProductRepository.findByUser_UsernameAndIdAndLocale(username, id, lang);
		if (op.isPresent()) {
			Product p = op.get();
			Hibernate.initialize(p.getUnit());
			p.getMedias();
			Hibernate.initialize(p.getMoney());
			Hibernate.initialize(p.getCategory());
			Hibernate.initialize(p.getProducer());
			return p;
		} else {
			return null;
		}
	}

	/**
	 * Same lookup with no cache; unit, medias and money are only read through their getters.
	 */
	public Product findByIdRest(long id, String lang) {
		Optional<Product> op = onlineProductRepository.findByUser_UsernameAndIdAndLocale(username, id, lang);
		if (op.isPresent()) {
			Product p = op.get();
			p.getUnit();
			p.getMedias();
			p.getMoney();
			return p;
		} else {
			return null;
		}
	}

}
