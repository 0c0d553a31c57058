/*
 * Gives the session user an online store, creating one on first access, and finds or saves stores
 * for that user. getStore returns the stored record when one exists. Otherwise it builds a store
 * named from the user's first and last name, saves it, links it onto the user and then saves the
 * user.
 */
package com.selranix.shop.admin.service.onelinestore;

import com.selranix.shop.domain.app.online.OnlineStore;
import com.selranix.shop.domain.store.salesman.User;
import com.selranix.shop.repository.UserRepository;
import com.selranix.shop.repository.onelinestore.OnlineStoreRepository;
import com.selranix.shop.service.impl.MySessionInfo;
import com.selranix.shop.user.service.common.UserRepositoryService;

import java.util.Optional;

import javax.servlet.http.HttpSession;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class OnlineStoreService extends UserRepositoryService {
	@Autowired
	OnlineStoreRepository onlineStoreRepository;

	@Autowired
	HttpSession httpSession;

	@Autowired
	UserRepository userRepository;

	public OnlineStoreService(MySessionInfo mySessionInfo) {
		super(mySessionInfo);
	}

	/**
	 * Get-or-create, so repeated calls return the same stored store once one exists for the
	 * username.
	 */
	public OnlineStore getStore() {
		Optional<OnlineStore> optional = onlineStoreRepository.findByUser_Username(mySessionInfo.getUsername());
		if (optional.isPresent()) {
			OnlineStore op = optional.get();
			System.out.println("see website " + op.getId());
			return op;
		}
		User u = mySessionInfo.getCurrentUser();
		OnlineStore ost = new OnlineStore();
		ost.setName(u.getFirstName() + " " + u.getLastName());
		ost.setUser(u);
		System.out.println("save new OnlineStore");
		// The store is saved first, so the user is linked to the instance returned by save before
		// the user is saved.
		ost = onlineStoreRepository.save(ost);
		u.setOnlinestore(ost);
		System.out.println("update user");
		userRepository.save(u);
		return ost;
	}

	/**
	 * Because the lookup also matches the session username, another user's store id yields an
	 * empty Optional.
	 */
	public Optional<OnlineStore> findById(long id) {
		return onlineStoreRepository.findByIdAndUser_username(id, mySessionInfo.getUsername());
	}

	/**
	 * Saves the store exactly as passed, with whatever owner the object already carries.
	 */
	public void update(OnlineStore ost) {
		onlineStoreRepository.save(ost);
	}

}
