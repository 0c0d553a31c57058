/*
 * Lists the session user's providers a page at a time and counts them so a caller can size its
 * page controls. The name lookups work as in ProviderService, one using the session username and
 * one an explicit username.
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
public class ProviderServicePagination extends UserRepositoryService {

	@Autowired
	ProviderRepository providerRepository;

	public ProviderServicePagination(MySessionInfo mySessionInfo) {
		super(mySessionInfo);
	}

	/**
	 * offset is a page number: offset 3 with limit 10 skips the first 30 providers.
	 */
	public List<Provider> findAll(int offset, int limit) {
		return providerRepository.findByUser_Username(mySessionInfo.getUsername(), PageRequest.of(offset, limit));

	}

	public Provider findByName(String providerName) {
		return providerRepository.findByProviderNameAndUser_Username(providerName, mySessionInfo.getUsername());
	}

	public Provider findByProviderName(String providerName, String username) {
		return providerRepository.findByProviderNameAndUser_Username(providerName, username);
	}

	/**
	 * Counts all of the user's providers, the same set findAll pages through.
	 */
	public long countRows() {
		return providerRepository.countByUser_Username(mySessionInfo.getUsername());
	}
	public ProviderRepository getProviderRepository() {
		return providerRepository;
	}

}
