/*
 * Pages through the session user's providers whose name contains a keyword, ignoring case, and
 * counts the same matches so a caller can work out the number of pages. offset is a page index
 * handed to PageRequest, so offset 1 with limit 20 returns matches 20 to 39.
 */
package com.selranix.shop.user.service.provider;

import com.selranix.shop.domain.store.transaction.supplier.Provider;
import com.selranix.shop.repository.supplier.ProviderRepository;
import com.selranix.shop.service.impl.MySessionInfo;
import com.selranix.shop.user.service.common.UserRepositoryService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.PageRequest;
import org.springframework.stereotype.Service;

@Service
public class ProviderSearchServicePagination extends UserRepositoryService {

	@Autowired
	ProviderRepository providerRepository;

	public ProviderSearchServicePagination(MySessionInfo mySessionInfo) {
		super(mySessionInfo);
	}

	public List<Provider> findAll(String keyword, int offset, int limit) {
		return providerRepository.findByUser_UsernameAndProviderNameContainingIgnoreCase(
				mySessionInfo.getUsername(), keyword, PageRequest.of(offset, limit));
	}

	public long countRows(String keyword) {
		return providerRepository.countByUser_UsernameAndProviderNameContainingIgnoreCase(mySessionInfo.getUsername(),
				keyword);
	}

	/**
	 * Exposes the injected repository for queries this class does not wrap.
	 */
	public ProviderRepository getProviderRepository() {
		return providerRepository;
	}
}
