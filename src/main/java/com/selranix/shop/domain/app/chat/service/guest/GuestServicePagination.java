/*
 * Thin service over GuestRepository for the guest list: newest-first pages, save, lookup by id,
 * and a total count used to work out page numbers.
 */
package com.selranix.shop.domain.app.chat.service.guest;

import com.selranix.shop.domain.app.chat.config.UserRepositoryService;
import com.selranix.shop.domain.app.chat.database.GuestRepository;
import com.selranix.shop.domain.app.chat.model.Guest;
import com.selranix.shop.service.impl.MySessionInfo;

import java.util.List;
import java.util.Optional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.PageRequest;
import org.springframework.stereotype.Service;

@Service
public class GuestServicePagination extends UserRepositoryService {
	
	@Autowired
	GuestRepository repository;

	public GuestServicePagination(final MySessionInfo mySessionInfo) {
		super(mySessionInfo);
	}
	
	/**
	 * offset is the zero-based page index; offset 1 with limit 20 returns the 21st to 40th newest
	 * guests.
	 */
	public List<Guest> findAll(final int offset, final int limit) {
		return repository.findAll(PageRequest.of(offset, limit));
	}
	
	/**
	 * Saving a new Guest makes GuestId assign its id; keep the returned instance rather than the
	 * argument.
	 */
	public Guest save(final Guest item) {
		return repository.save(item);
	}
	
	public Optional<Guest> findById(final long id) {
		return repository.findById(id);
	}
	
	/**
	 * Counts every guest, matching the unfiltered list that findAll pages over.
	 */
	public long countRows() {
		return repository.count();
	}
}
