/*
 * Spring Data repository for ChatContent rows whose queries come from method names: paged and
 * counted lookups by guest id, and lookups by target alone or with a guest id.
 */
package com.selranix.shop.domain.app.chat.database;

import com.selranix.shop.domain.app.chat.model.ChatContent;

import java.util.List;

import org.springframework.data.domain.Pageable;
import org.springframework.data.repository.CrudRepository;

public interface ChatContentRepository extends CrudRepository<ChatContent, Long> {
	
	/**
	 * The Pageable page index is zero-based, as built by the PageRequest in the service layer.
	 */
	List<ChatContent> findAllByGuest_Id(final long id, final Pageable pageable);
	
	long countByGuest_Id(final long id);
	
	List<ChatContent> findAllByGuest_IdAndTarget(final Long guest_id, final String target);
	
	List<ChatContent> findAllByTarget(final String target);
}
