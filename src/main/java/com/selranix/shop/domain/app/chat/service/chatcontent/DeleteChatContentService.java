/*
 * Deletes chat messages by one id, by a list of ids, or all at once. Each path is gated by
 * RoleConstant.deleteRole on the session role held by the UserRepositoryService parent. Calls
 * without that role return quietly, so callers get no sign that nothing was deleted.
 */
package com.selranix.shop.domain.app.chat.service.chatcontent;

import com.selranix.shop.domain.app.chat.config.UserRepositoryService;
import com.selranix.shop.domain.app.chat.database.ChatContentRepository;
import com.selranix.shop.domain.app.chat.model.ChatContent;
import com.selranix.shop.service.impl.MySessionInfo;

import constant.RoleConstant;

import java.util.List;
import java.util.Optional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class DeleteChatContentService extends UserRepositoryService {
	
	@Autowired
	ChatContentRepository repository;
	
	public DeleteChatContentService (final MySessionInfo mySessionInfo) {
		super(mySessionInfo);
	}
	
	public void deleteId(final long id) {
		deleteIdCommon(id);
	}
	
	/**
	 * Each id is checked and deleted on its own, so an unknown id is skipped and the rest are
	 * still deleted.
	 */
	public void deleteIds(final List<Long> ids) {	
		for (Long id : ids) {
			deleteIdCommon(id);
		}
	}
	
	/**
	 * Checks the role once, then removes every chat message across all guests.
	 */
	public void deleteAll() {
		if(!RoleConstant.deleteRole(mySessionInfo.getRole())) {
			return;
		}
		repository.deleteAll();
	}
	
	
	protected void deleteIdCommon(final long id) {				
		if(!RoleConstant.deleteRole(mySessionInfo.getRole())) {
			return;
		}
		
		// Looking the row up first makes an unknown id a no-op here.
		final Optional<ChatContent> optional = repository.findById(id);
		if (optional.isPresent()) {
			repository.deleteById(optional.get().getId());
		}
	}
}
