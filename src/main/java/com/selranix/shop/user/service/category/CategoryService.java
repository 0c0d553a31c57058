/*
 * Looks up and saves categories for the session user from MySessionInfo, with overloads that take
 * an explicit User instead of the session one. Name lookups and findAll match on the User object,
 * while findById and getAll match on the username string.
 */
package com.selranix.shop.user.service.category;

import com.selranix.shop.domain.store.product.Category;
import com.selranix.shop.domain.store.salesman.User;
import com.selranix.shop.repository.product.CateRepository;
import com.selranix.shop.service.impl.MySessionInfo;
import com.selranix.shop.user.service.common.UserRepositoryService;

import java.util.List;
import java.util.Optional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class CategoryService extends UserRepositoryService {

	public CategoryService(MySessionInfo mySessionInfo) {
		super(mySessionInfo);
	}

	@Autowired
	CateRepository cateRepsitory;

	public List<Category> findAll() {
		return cateRepsitory.findByUser(mySessionInfo.getCurrentUser());
	}

	/**
	 * Matches by the session User entity, while the overload below does the same for any given
	 * user.
	 */
	public Category findByName(String categoryName) {
		return cateRepsitory.findByCategoryNameAndUser(categoryName, mySessionInfo.getCurrentUser());
	}

	/**
	 * Takes the user from the caller, so it can look outside the session user's categories.
	 */
	public Category findByNameAndUser(String categoryName, User user) {
		return cateRepsitory.findByCategoryNameAndUser(categoryName, user);
	}

	/**
	 * Without a session user, the item keeps whatever user it already has.
	 */
	public Category save(Category item) {
		if (mySessionInfo.getCurrentUser() != null) {
			System.out.println("mySessionInfo.getCurrentUser() " + mySessionInfo.getCurrentUser().getUsername());
			item.setUser(mySessionInfo.getCurrentUser());
		}
		return cateRepsitory.save(item);
	}

	/**
	 * Always overwrites the owner with the given user, even when that user is null.
	 */
	public Category save(Category item, User user) {
		item.setUser(user);
		return cateRepsitory.save(item);
	}

	/**
	 * Returns empty both when the id is missing and when it belongs to another user.
	 */
	public Optional<Category> findById(long id) {
		return cateRepsitory.findByUser_UsernameAndId(mySessionInfo.getUsername(), id);
	}

	public String getUserName() {
		return mySessionInfo.getUsername();
	}

	/**
	 * Returns the repository's listAllName result for the session username as a raw array.
	 */
	public Object[] getAll() {
		return cateRepsitory.listAllName(mySessionInfo.getUsername());
	}

	public CateRepository getCateRepsitory() {
		return cateRepsitory;
	}
}
