/*
 * Paged keyword search over guests by name or phone, with a count of all matches so callers can
 * compute page totals; offset is a page index passed to PageRequest.
 */
package com.selranix.shop.domain.app.chat.service.guest;

import com.selranix.shop.domain.app.chat.config.UserRepositoryService;
import com.selranix.shop.domain.app.chat.database.GuestRepository;
import com.selranix.shop.domain.app.chat.model.Guest;
import com.selranix.shop.service.impl.MySessionInfo;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.PageRequest;
import org.springframework.stereotype.Service;

@Service
public class SearchGuestServicePagination extends UserRepositoryService {
	
	@Autowired
	GuestRepository repository;

	public SearchGuestServicePagination(final MySessionInfo mySessionInfo) {
		super(mySessionInfo);
	}
	
	/**
	 * The keyword matches as a substring; for example, keyword 555 with offset 0 and limit 10
	 * gives the ten newest guests whose fullname or phone contains 555.
	 */
	public List<Guest> search(final String keyword, final int offset, final int limit) {
		return repository.search(keyword, PageRequest.of(offset, limit));
	}
	
	public long countRows(final String keyword) {
		return repository.countSearch(keyword);
	}
}
