/*
 * Pages through the session user's products, either all of them or filtered by category, provider
 * or producer. Each list is paired with a count method that uses the same filter, so a caller can
 * work out page totals. findAll converts its page into ProductOutput objects through
 * ProductList.output, while the filtered lists return entities. quickOrder lists quick-order
 * products either newest first or for one category name.
 */
package com.selranix.shop.user.service.product;

import com.selranix.shop.domain.app.convert.ProductList;
import com.selranix.shop.domain.store.product.Product;
import com.selranix.shop.repository.product.ProductRepository;
import com.selranix.shop.service.impl.MySessionInfo;
import com.selranix.shop.user.service.common.UserRepositoryService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.PageRequest;
import org.springframework.stereotype.Service;

import output.ProductOutput;

@Service
public class ProductServicePagination extends UserRepositoryService {
	@Autowired
	ProductRepository productRepsitory;

	public ProductServicePagination(MySessionInfo mySessionInfo) {
		super(mySessionInfo);
	}

	
	/**
	 * offset is the page index: offset 3 with limit 12 returns the 37th to 48th products, newest
	 * first.
	 */
	public List<ProductOutput> findAll(int offset, int limit) {
		List<Product> list= productRepsitory.findByUser_UsernameOrderByIdDesc(mySessionInfo.getUsername(),PageRequest.of(offset, limit));
		return ProductList.output(list);
	}
	
	public List<Product> findCategoryId(Long id,int offset, int limit) {
		return productRepsitory.findByUser_UsernameAndCategory_IdOrderByIdDesc(mySessionInfo.getUsername(),id,PageRequest.of(offset, limit));
	}
	
	public List<Product> findProviderId(Long id,int offset, int limit) {
		// Provider filtering goes through the productOfProvider query, and countByProviderId uses
		// the matching countProductOfProvider, so the two should change together.
		return productRepsitory.productOfProvider(mySessionInfo.getUsername(),id,PageRequest.of(offset, limit));
	}
	
	public List<Product> findProducerId(Long id,int offset, int limit) {
		return productRepsitory.findByUser_UsernameAndProducer_IdOrderByIdDesc(mySessionInfo.getUsername(),id,PageRequest.of(offset, limit));
	}
	
	public long countByUserName() {
		return productRepsitory.countByUser_Username(mySessionInfo.getUsername());
	}
	
	public long countByCategoryId(long id) {
		return productRepsitory.countByUser_UsernameAndCategory_Id(mySessionInfo.getUsername(),id);
	}
	
	public long countByProviderId(long id) {
		return productRepsitory.countProductOfProvider(mySessionInfo.getUsername(),id);
	}
	public long countByProducerId(long id) {
		return productRepsitory.countByUser_UsernameAndProducer_Id(mySessionInfo.getUsername(),id);
	}
	
	public List<Product> quickOrder(String sort,int offset,int limit){
		// sort must not be null. "id" selects the plain quick-order list, and any other value is
		// taken as a category name, so a name with no matching products yields an empty list.
		if(sort.equals("id")) {
			return productRepsitory.quickOrder(mySessionInfo.getUsername(),true,PageRequest.of(offset, limit));
		}
		else {
			return productRepsitory.findByUser_UsernameAndQuickorderAndCategory_CategoryNameOrderByIdDesc(mySessionInfo.getUsername(),true,sort,PageRequest.of(offset, limit));
		}
	}

	public ProductRepository getProductRepsitory() {
		return productRepsitory;
	}
	
	

}
