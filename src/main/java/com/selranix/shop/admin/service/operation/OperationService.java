/*
 * Reads and saves operations for the session and decides visibility by role. findAll returns all
 * of the account's operations for the user and admin roles. For any other role it returns only the
 * ids listed for the login name stored in the HTTP session. The other methods filter by the
 * session username.
 */
package com.selranix.shop.admin.service.operation;

import com.selranix.shop.domain.store.money.operation.Operation;
import com.selranix.shop.repository.UserRepository;
import com.selranix.shop.repository.operation.OperationRepository;
import com.selranix.shop.service.impl.MySessionInfo;
import com.selranix.shop.user.service.common.UserRepositoryService;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import javax.servlet.http.HttpSession;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class OperationService extends UserRepositoryService {

	@Autowired
	OperationRepository operationRepository;
	
	@Autowired
	HttpSession httpSession;
	
	@Autowired
	UserRepository userRepository;

	public OperationService(MySessionInfo mySessionInfo) {
		super(mySessionInfo);
	}

	/**
	 * Sets the current user as owner when one is present.
	 */
	public Operation save(Operation item) {
		if (mySessionInfo.getCurrentUser() != null) {
			item.setUser(mySessionInfo.getCurrentUser());
		}
		return operationRepository.save(item);
	}

	public List<Operation> findAll() {
		List<Operation> list = new ArrayList<>();
		// Any exception, such as a null role or a failing id lookup, is swallowed, and the
		// operations gathered so far are returned, possibly an empty list.
		try {
			String role = mySessionInfo.getRole();
			System.out.println(role);
			// Both of these roles see every operation under the account's username.
			if (role.equals("ROLE_USER") || role.equals("ROLE_ADMIN"))
				return operationRepository.findByUser_Username(mySessionInfo.getUsername());

			// other roles only see the operations assigned to the logged-in user
			String loginedUser = (String) httpSession.getAttribute("loginUser");
			System.out.println("loginUser "+loginedUser);
			// The account username and the session's login name together select the id list. Each
			// id is then read again under the account username, and ids that find nothing are
			// dropped.
			List<Long> opids = userRepository.findOpids(mySessionInfo.getUsername(), loginedUser)
					.getOperationIds();
			System.out.println(opids.toString());
			for (Long id : opids) {
				Optional<Operation> op = operationRepository.findByUser_UsernameAndId(mySessionInfo.getUsername(), id);
				if (op.isPresent())
					list.add(op.get());
			}
		} catch (Exception e) {
		}
		return list;

	}

	/**
	 * Returns what the repository's name query yields for the session username.
	 */
	public List<Object> findAllName() {
		return operationRepository.findAllName(mySessionInfo.getUsername());
	}

	public Optional<Operation> findById(long id) {
		return operationRepository.findByUser_UsernameAndId(mySessionInfo.getUsername(), id);
	}

	/**
	 * Counts every operation stored under the session username.
	 */
	public long count() {
		return operationRepository.countByUser_Username(mySessionInfo.getUsername());
	}
}
