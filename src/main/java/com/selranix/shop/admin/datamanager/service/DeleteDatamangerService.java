/*
 * Deletes users that are children of the session user, together with the rows that point at them.
 * Each deletion checks the session role and loads the user by parent username and id. It then
 * unlinks and deletes the user's XaPhuong, Login and AutoTimekeeping records and clears the user's
 * own associations and the shift's manager link. Finally it saves the user and deletes the user
 * row. Ids that do not belong to a child of the session user are skipped without error.
 */
package com.selranix.shop.admin.datamanager.service;

import com.selranix.shop.domain.app.employee.AutoTimekeeping;
import com.selranix.shop.domain.app.login.Login;
import com.selranix.shop.domain.store.salesman.User;
import com.selranix.shop.domain.vietnam.XaPhuong;
import com.selranix.shop.repository.UserRepository;
import com.selranix.shop.repository.address.XaPhuongRepository;
import com.selranix.shop.repository.login.LoginRepository;
import com.selranix.shop.repository.shift.ShiftRepository;
import com.selranix.shop.repository.timekeeping.AutoTimeKeepingRepository;
import com.selranix.shop.service.impl.MySessionInfo;
import com.selranix.shop.user.service.common.UserRepositoryService;

import constant.RoleConstant;

import java.util.Iterator;
import java.util.List;
import java.util.Optional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class DeleteDatamangerService extends UserRepositoryService {

	@Autowired
	private UserRepository userRepository;
	
	@Autowired
	private XaPhuongRepository xaPhuongRepository;

	@Autowired
	private AutoTimeKeepingRepository autoTimeKeepingRepository;

	@Autowired
	private LoginRepository loginRepository;

	@Autowired
	private ShiftRepository shiftRepository;

	public DeleteDatamangerService(MySessionInfo mySessionInfo) {
		super(mySessionInfo);
	}

	public void deleteId(long id) {
		deleteIdCommon(id);
	}

	public void deleteIds(List<Long> ids) {
		for (long id : ids) {
			deleteIdCommon(id);
		}
	}

	public void deleteAll() {		
		// Collects the ids of every user whose parent is the session user and runs them through
		// the same per-id deletion.
		List<Long> ids = userRepository.findIdOfParent(mySessionInfo.getUsername());
		System.out.println(ids.toString());
		deleteIds(ids);
	}

	private void deleteIdCommon(long id) {
		// The role check runs once per id, so a caller without delete rights gets a silent no-op
		// for every id rather than an exception.
		if (!RoleConstant.deleteRole(mySessionInfo.getRole())) return;
		Optional<User> op = userRepository.findByParent_UsernameAndId(mySessionInfo.getUsername(), id);
		if (op.isPresent()) {
			User u = op.get();
			// Each child record has its links cleared and is saved before its delete call, so the
			// row no longer references the user when it is removed.
			Iterator<XaPhuong> xpIter = u.getXaphuong().iterator();
			while (xpIter.hasNext()) {
				XaPhuong xp = xpIter.next();
				xp.setUser(null);
				xp.setXaPhuongData(null);
				xp = xaPhuongRepository.save(xp);
				System.out.println("delete  id " + xp.getId());
				xaPhuongRepository.deleteId(xp.getId());
				System.out.println("after delete  id " + xp.getId());
			}

			if (u.getLogins() != null) {
				Iterator<Login> iter = u.getLogins().iterator();
				while (iter.hasNext()) {
					Login l = iter.next();
					l.setUser(null);
					l = loginRepository.save(l);
					System.out.println("deleteByIdNative  id " + l.getId());
					loginRepository.deleteByIdNative(l.getId());
					System.out.println("after deleteByIdNative  id " + l.getId());
				}
			}

			if (u.getAutotimekeepings() != null) {
				Iterator<AutoTimekeeping> iter = u.getAutotimekeepings().iterator();
				while (iter.hasNext()) {
					AutoTimekeeping l = iter.next();
					l.setUser(null);
					l = autoTimeKeepingRepository.save(l);
					System.out.println("deleteByIdNative  id " + l.getId());
					autoTimeKeepingRepository.deleteByIdNative(l.getId());
					System.out.println("after deleteByIdNative  id " + l.getId());
				}
			}
			// Every association on the user is cleared and the shift's manager link removed, then
			// the user is saved. This way the final deleteId runs on a row that these relations no
			// longer reference.
			u.setRole(null);
			u.setParent(null);
			u.setXaphuong(null);
			u.setLogins(null);
			u.setOperationIds(null);
			u.setUrls(null);
			u.setAutotimekeepings(null);
			u.setProperties(null);
			// The shift holds the manager link, so it is cleared there.
			if (u.getShift() != null) {
				u.getShift().setManager(null);
				shiftRepository.save(u.getShift());
			}
			u.setShift(null);
			u = userRepository.save(u);
			System.out.println("delete user id " + u.getId());
			userRepository.deleteId(u.getId());
			System.out.println("after delete user id " + u.getId());

		}
	}
}
