/*
 * Lists, looks up and saves the session user's categories with paging. It holds two category
 * repositories: CateRepository gives plain lists and CateJPARepository gives Page results with
 * totals. countRows supplies the total for the list form. findProductById chains a user-scoped
 * category lookup into a product query.
 */
package com.selranix.shop.user.service.category;

import com.selranix.shop.domain.store.product.Category;
import com.selranix.shop.domain.store.product.Product;
import com.selranix.shop.domain.store.salesman.User;
import com.selranix.shop.repository.jpa.CateJPARepository;
import com.selranix.shop.repository.product.CateRepository;
import com.selranix.shop.repository.product.ProductRepository;
import com.selranix.shop.service.impl.MySessionInfo;
import com.selranix.shop.user.service.common.UserRepositoryService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.stereotype.Service;

@Service
public class CategoryServicePagination extends UserRepositoryService {

	public CategoryServicePagination(MySessionInfo mySessionInfo) {
		super(mySessionInfo);
	}

	@Autowired
	CateRepository cateRepsitory;
	@Autowired
	ProductRepository productRepository;

	@Autowired
	private CateJPARepository cateJPARepository;

	/**
	 * Returns a bare list, so pair it with countRows for page counts. offset is a page index, so
	 * offset 1 with limit 25 yields rows 26 to 50.
	 */
	public List<Category> findAll(int offset, int limit) {
		System.out.println("mySessionInfo.getUsername() " + mySessionInfo.getUsername());
		return cateRepsitory.findByUser_Username(mySessionInfo.getUsername(), PageRequest.of(offset, limit));
	}

	/**
	 * Same filter as findAll(offset, limit), but the Page also holds the total element count.
	 */
	public Page<Category> findAllPage(int offset, int limit) {
		System.out.println("mySessionInfo.getUsername() " + mySessionInfo.getUsername());
		return cateJPARepository.findByUser_Username(mySessionInfo.getUsername(), PageRequest.of(offset, limit));
	}

	/**
	 * Capped at the first 100 categories.
	 */
	public List<Category> findAll() {
		System.out.println("mySessionInfo.getUsername() " + mySessionInfo.getUsername());
		return cateRepsitory.findByUser_Username(mySessionInfo.getUsername(),
				PageRequest.of(0, 100));
	}

	/**
	 * Optional.get throws NoSuchElementException when the id is not one of the session user's
	 * categories. Otherwise up to 100 of that category's products are returned.
	 */
	public List<Product> findProductById(long id) {
		return productRepository.findByCategory(
				cateRepsitory.findByUser_UsernameAndId(mySessionInfo.getUsername(), id).get(),
				PageRequest.of(0, 100));
	}

	/**
	 * Looks up by the session User entity, not the username string.
	 */
	public Category findByName(String categoryName) {
		return cateRepsitory.findByCategoryNameAndUser(categoryName, mySessionInfo.getCurrentUser());
	}

	public Category findByNameAndUser(String categoryName, User user) {
		return cateRepsitory.findByCategoryNameAndUser(categoryName, user);
	}

	/**
	 * A missing session user leaves the item's existing owner in place.
	 */
	public Category save(Category item) {
		if (mySessionInfo.getCurrentUser() != null) {
			item.setUser(mySessionInfo.getCurrentUser());
		}
		return cateRepsitory.save(item);
	}

	/**
	 * Counts all of the user's categories, matching findAll(offset, limit) without the page
	 * window.
	 */
	public long countRows() {
		return cateRepsitory.countByUser_Username(mySessionInfo.getUsername());
	}

	public CateRepository getCateRepsitory() {
		return cateRepsitory;
	}
}
