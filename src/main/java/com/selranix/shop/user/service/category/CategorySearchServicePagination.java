/*
 * Searches the session user's categories by a case-insensitive substring of the name. Results come
 * either as one fixed first page or paged by the caller, and the matches are counted with the same
 * filters.
 */
package com.selranix.shop.user.service.category;

import com.selranix.shop.domain.store.product.Category;
import com.selranix.shop.repository.product.CateRepository;
import com.selranix.shop.service.impl.MySessionInfo;
import com.selranix.shop.user.service.common.UserRepositoryService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.PageRequest;
import org.springframework.stereotype.Service;

@Service
public class CategorySearchServicePagination extends UserRepositoryService {

	public CategorySearchServicePagination(MySessionInfo mySessionInfo) {
		super(mySessionInfo);
	}

	@Autowired
	CateRepository cateRepsitory;

	/**
	 * Only the first 100 matches come back, as page 0 of size 100.
	 */
	public List<Category> search(String name) {
		System.out.println("name " +name);
		List<Category> list=cateRepsitory.findByUser_UsernameAndCategoryNameContainingIgnoreCase(mySessionInfo.getUsername(),
				name, PageRequest.of(0, 100));
		System.out.println("result size " +list.size());
		return list;
	}
	
	/**
	 * offset is a page index, not a row offset, so offset 2 with limit 10 returns matches 21 to
	 * 30. PageRequest.of rejects a negative offset or a limit below 1.
	 */
	public List<Category> search(String name,int offset,int limit) {
		return cateRepsitory.findByUser_UsernameAndCategoryNameContainingIgnoreCase(mySessionInfo.getUsername(),
				name, PageRequest.of(offset, limit));
	}

	/**
	 * Uses the same username and name filter as search, so it gives the total for working out page
	 * counts.
	 */
	public long count(String search) {
		return cateRepsitory.countByUser_UsernameAndCategoryNameContainingIgnoreCase(
				mySessionInfo.getUsername(),search
				);
	}

	public CateRepository getCateRepsitory() {
		return cateRepsitory;
	}
}
