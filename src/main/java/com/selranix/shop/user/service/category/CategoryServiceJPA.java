/*
 * Pages the session user's categories through the JPA repository and counts the products linked to
 * a category. The paged methods return Spring Data Page objects, which carry totals as well as
 * content.
 */
package com.selranix.shop.user.service.category;

import com.selranix.shop.domain.store.product.Category;
import com.selranix.shop.repository.jpa.CateJPARepository;
import com.selranix.shop.repository.product.ProductRepository;
import com.selranix.shop.service.impl.MySessionInfo;
import com.selranix.shop.user.service.common.UserRepositoryService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.stereotype.Service;

@Service
public class CategoryServiceJPA extends UserRepositoryService {

	public CategoryServiceJPA(MySessionInfo mySessionInfo) {
		super(mySessionInfo);
	}

	@Autowired
	ProductRepository productRepository;

	@Autowired
	private CateJPARepository cateJPARepository;

	/**
	 * offset is the page index, so offset 0 with limit 20 gives the first 20 categories.
	 */
	public Page<Category> findAllPage(int offset, int limit) {
		System.out.println("mySessionInfo.getUsername() " + mySessionInfo.getUsername());
		return cateJPARepository.findByUser_Username(mySessionInfo.getUsername(), PageRequest.of(offset, limit));
	}

	/**
	 * Not scoped to the session user, so it counts products for any category id.
	 */
	public long countProduct(long id) {
		return productRepository.countByCategory_Id(id);
	}

	/**
	 * Case-insensitive substring match on the name, paged the same way as findAllPage.
	 */
	public Page<Category> search(String name, int offset, int limit) {
		return cateJPARepository.findByUser_UsernameAndCategoryNameContainingIgnoreCase(
				mySessionInfo.getUsername(), name, PageRequest.of(offset, limit));
	}
}
