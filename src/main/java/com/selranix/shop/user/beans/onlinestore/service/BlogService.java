/*
 * Reads blog folders and counts of public pages for the store owner named by default.user, passing
 * each call straight to a repository.
 */
package com.selranix.shop.user.beans.onlinestore.service;

import com.selranix.shop.domain.app.folder.PageParent;
import com.selranix.shop.repository.page.PageRepository;
import com.selranix.shop.repository.pageparent.PageParentRepository;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

@Service
public class BlogService {
	@Value("${default.user}")
	String username;

	@Autowired
	PageParentRepository pageParentRepository;

	@Autowired
	PageRepository pageRepository;

	public List<PageParent> list() {
		return pageParentRepository.findBlog(username);
	}

	/**
	 * The id is passed unchanged; the repository query decides which pages count as public.
	 */
	public long countPublic(long id) {
		return pageRepository.countPublic(id);
	}


}
