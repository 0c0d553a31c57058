/*
 * Returns the session user's products as Spring Data pages, which carry the total count alongside
 * the rows. The pages cover all products newest first, products with a buy value above zero, a
 * separate sold-products query, and a keyword search.
 */
package com.selranix.shop.user.service.product;

import com.selranix.shop.domain.store.product.Product;
import com.selranix.shop.repository.jpa.ProductJPARepository;
import com.selranix.shop.service.impl.MySessionInfo;
import com.selranix.shop.user.service.common.UserRepositoryService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.stereotype.Service;

@Service
public class ProductJPAService extends UserRepositoryService {
	@Autowired
	ProductJPARepository productJPARepository;
	
	public ProductJPAService(MySessionInfo mySessionInfo) {
		super(mySessionInfo);
	}
	/**
	 * offset is the page index, so offset 1 with limit 10 returns the 11th to 20th products.
	 */
	public Page<Product> soldProduct(int offset, int limit) {
		return productJPARepository.findByUser_UsernameAndBuyGreaterThanOrderByIdDesc(mySessionInfo.getUsername(), 0.0, PageRequest.of(offset, limit));
	}
	public Page<Product> soldProduct2(int offset, int limit) {
		return productJPARepository.findSoldProduct(mySessionInfo.getUsername(), PageRequest.of(offset, limit));
	}

	public Page<Product> getPage(int offset, int limit) {
		return productJPARepository.findByUser_UsernameOrderByIdDesc(mySessionInfo.getUsername(),
				PageRequest.of(offset, limit));
	}

	public Page<Product> getSearchPage(String keyword, int offset, int limit) {
		System.out.println("getSearchPage keyword " + keyword);
		// The keyword is passed twice, once matched against the name and once against the code,
		// both ignoring case.
		return productJPARepository.findByUser_UsernameAndNameContainingIgnoreCaseOrCodeContainingIgnoreCaseOrderByIdDesc(
				mySessionInfo.getUsername(), keyword, keyword,PageRequest.of(offset, limit));
	}
	
}
