/*
 * Reads and saves providers for the session user: lookups pass mySessionInfo's username so only
 * that user's providers are found, and saves attach an owner before writing. findByProviderName
 * and the two-argument save take an explicit username or User instead of the session one.
 */
package com.selranix.shop.user.service.provider;

import com.selranix.shop.domain.store.salesman.User;
import com.selranix.shop.domain.store.transaction.supplier.Provider;
import com.selranix.shop.repository.supplier.ProviderRepository;
import com.selranix.shop.service.impl.MySessionInfo;
import com.selranix.shop.user.service.common.UserRepositoryService;

import java.util.List;
import java.util.Optional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import validate.ProviderForm;

@Service
public class ProviderService extends UserRepositoryService {

	@Autowired
	ProviderRepository providerRepository;

	public ProviderService(MySessionInfo mySessionInfo) {
		super(mySessionInfo);
	}

	public List<Provider> findAll() {
		return providerRepository.findByUser_Username(mySessionInfo.getUsername());
	}

	public Provider findByName(String providerName) {
		return providerRepository.findByProviderNameAndUser_Username(providerName, mySessionInfo.getUsername());
	}

	public Provider findByProviderName(String providerName, String username) {
		return providerRepository.findByProviderNameAndUser_Username(providerName, username);
	}

	/**
	 * With no user in the session the item keeps whatever owner it already had.
	 */
	public Provider save(Provider item) {
		if(mySessionInfo.getCurrentUser() != null)
			item.setUser(mySessionInfo.getCurrentUser());
		return providerRepository.save(item);
	}

	public Provider save(Provider item, User user) {
		item.setUser(user);
		return providerRepository.save(item);
	}

	public ProviderRepository getRepository() {
		return providerRepository;
	}

	/**
	 * Matches on the form's email among the session user's providers, not on the provider name.
	 */
	public boolean exists(ProviderForm providerForm) {
		Provider p = providerRepository.findByEmailAndUser_Username(providerForm.getEmail(),
				mySessionInfo.getUsername());
		return (p != null);
	}

	/**
	 * Returns empty when the id exists but belongs to another user.
	 */
	public Optional<Provider> findById(long id) {
		return providerRepository.findByUser_UsernameAndId(mySessionInfo.getUsername(), id);
	}

	public ProviderRepository getProviderRepository() {
		return providerRepository;
	}

}
