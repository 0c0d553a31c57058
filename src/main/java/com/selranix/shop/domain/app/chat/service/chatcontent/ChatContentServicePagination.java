/*
 * Service over ChatContentRepository that turns offset and limit into a PageRequest to fetch a
 * guest's messages, and also gives the matching count and a lookup by target. Its constructor
 * passes the session info to the UserRepositoryService parent.
 */
package com.selranix.shop.domain.app.chat.service.chatcontent;

import com.selranix.shop.domain.app.chat.config.UserRepositoryService;
import com.selranix.shop.domain.app.chat.database.ChatContentRepository;
import com.selranix.shop.domain.app.chat.model.ChatContent;
import com.selranix.shop.service.impl.MySessionInfo;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.PageRequest;
import org.springframework.stereotype.Service;

@Service
public class ChatContentServicePagination extends UserRepositoryService {
	
	@Autowired
	ChatContentRepository repository;
	
	public ChatContentServicePagination(final MySessionInfo mySessionInfo) {
		super(mySessionInfo);
	}
	
	/**
	 * offset is a zero-based page index, not a row offset: offset 2 with limit 10 returns rows 20
	 * to 29 of that guest's messages.
	 */
	public List<ChatContent> findAllByGuest_Id(final long id, final int offset, final int limit) {
		return repository.findAllByGuest_Id(id, PageRequest.of(offset, limit));
	}
	
	public long countRows(final long id) {
		return repository.countByGuest_Id(id);
	}
	
	/**
	 * Matches target across all guests and returns every match, unpaged.
	 */
	public List<ChatContent> findAnswerByTarget(final String target) {
		return repository.findAllByTarget(target);
	}
}
