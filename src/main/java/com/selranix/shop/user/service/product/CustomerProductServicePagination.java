/*
 * Lists quick-order products for the customer view, page by page, across all users, since neither
 * query takes a username.
 */
package com.selranix.shop.user.service.product;

import com.selranix.shop.domain.store.product.Product;
import com.selranix.shop.repository.product.CustomerProductRepository;
import com.selranix.shop.service.impl.MySessionInfo;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.PageRequest;
import org.springframework.stereotype.Service;

@Service
public class CustomerProductServicePagination{
	@Autowired
	CustomerProductRepository customerProductRepository;
	
	public CustomerProductServicePagination(MySessionInfo mySessionInfo) {
		
	}
	/**
	 * sort must not be null. The value "id" lists every quick-order product newest first; any
	 * other value is used as a category name.
	 */
	public List<Product> quickOrderCustomer(String sort,int offset,int limit) {
		if(sort.equals("id")) {
			return customerProductRepository.findByQuickorderOrderByIdDesc(true,PageRequest.of(offset, limit));
		}else {
			return customerProductRepository.findByQuickorderAndCategory_CategoryNameOrderByIdDesc(true,sort,PageRequest.of(offset, limit));
		}
		
	}
}
