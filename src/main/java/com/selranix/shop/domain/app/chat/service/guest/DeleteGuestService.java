/*
 * Deletes guests by one id, by a list of ids, or all at once, with the same
 * RoleConstant.deleteRole gate on the session role as the message deletes. Guest cascades to its
 * chat contents with orphan removal, so removing a guest through the repository also removes that
 * guest's messages.
 */
package com.selranix.shop.domain.app.chat.service.guest;

import com.selranix.shop.domain.app.chat.config.UserRepositoryService;
import com.selranix.shop.domain.app.chat.database.ChatContentRepository;
import com.selranix.shop.domain.app.chat.database.GuestRepository;
import com.selranix.shop.domain.app.chat.model.Guest;
import com.selranix.shop.service.impl.MySessionInfo;

import constant.RoleConstant;

import java.util.List;
import java.util.Optional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class DeleteGuestService extends UserRepositoryService {
	
	@Autowired
	GuestRepository repository;
	
	@Autowired
	ChatContentRepository chatContentRepository;
	
	public DeleteGuestService (final MySessionInfo mySessionInfo) {
		super(mySessionInfo);
	}
	
	public void deleteId(final long id) {
		deleteIdCommon(id);
	}
	
	public void deleteIds(final List<Long> ids) {	
		for (Long id : ids) {
			deleteIdCommon(id);
		}
	}
	
	/**
	 * Uses the repository's entity delete rather than a bulk query, so each guest's cascade to its
	 * messages still applies.
	 */
	public void deleteAll() {
		if(!RoleConstant.deleteRole(mySessionInfo.getRole())) {
			return;
		}
		repository.deleteAll();
	}
	
	
	/**
	 * Returns without deleting when the role check fails; after the lookup, an unknown id is
	 * skipped.
	 */
	protected void deleteIdCommon(final long id) {				
		if(!RoleConstant.deleteRole(mySessionInfo.getRole())) {
			return;
		}
		
		final Optional<Guest> optional = repository.findById(id);
		if (optional.isPresent()) {
			Guest g = optional.get();
			repository.deleteById(g.getId());
		}
	}
}
