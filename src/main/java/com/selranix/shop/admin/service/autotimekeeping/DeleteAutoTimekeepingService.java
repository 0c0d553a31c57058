/*
 * Deletes AutoTimekeeping entries whose user's parent is the session user and evicts them from the
 * AutoTimekeepingCache. Each public method checks the session role first and returns without
 * deleting when the role lacks delete rights. Each entry is removed in three steps: its shift link
 * is cleared, then its user link, then the row is deleted.
 */
package com.selranix.shop.admin.service.autotimekeeping;

import com.selranix.shop.domain.app.employee.AutoTimekeeping;
import com.selranix.shop.repository.timekeeping.AutoTimeKeepingRepository;
import com.selranix.shop.service.impl.MySessionInfo;
import com.selranix.shop.user.service.common.UserRepositoryService;

import constant.RoleConstant;

import java.util.List;
import java.util.Optional;

import javax.servlet.http.HttpSession;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.stereotype.Service;

@Service
public class DeleteAutoTimekeepingService extends UserRepositoryService {

	public DeleteAutoTimekeepingService(MySessionInfo mySessionInfo) {
		super(mySessionInfo);
	}

	@Autowired
	HttpSession httpSession;

	@Autowired
	AutoTimeKeepingRepository autoTimekeepingRepository;

	/**
	 * Eviction runs after the method returns normally, so the cached entry for this id is dropped
	 * even when the role check returns early.
	 */
	@CacheEvict(value = "AutoTimekeepingCache", key = "#id")
	public void deleteId(long id) {
		if (!RoleConstant.deleteRole(mySessionInfo.getRole()))
			return;
		deleteIdCommon(id);
	}

	/**
	 * Clears every entry of the cache in one eviction instead of evicting each id separately.
	 */
	@CacheEvict(value = "AutoTimekeepingCache", allEntries = true)
	public void deleteIds(List<Long> ids) {
		if (!RoleConstant.deleteRole(mySessionInfo.getRole()))
			return;
		
		for (long id : ids) {
			deleteIdCommon(id);
		}
	}

	protected void deleteIdCommon(long id) {
		// An id that does not belong to a child of the session user finds nothing and is skipped
		// silently.
		Optional<AutoTimekeeping> optional = autoTimekeepingRepository.findByIdAndUser_Parent_Username(id,
				mySessionInfo.getUsername());
		if (optional.isPresent()) {
			deleteItem(optional.get());
		}
	}

	@CacheEvict(value = "AutoTimekeepingCache", key = "#item.id")
	protected void deleteItem(AutoTimekeeping item) {
		// The links are cleared before the delete, so the row no longer references its shift or
		// user when it is removed.
		autoTimekeepingRepository.removeShift(item.getId());
		autoTimekeepingRepository.removeUser(item.getId());
		autoTimekeepingRepository.deleteById(item.getId());
	}

	@CacheEvict(value = "AutoTimekeepingCache", allEntries = true)
	public void deleteAll() {
		if (!RoleConstant.deleteRole(mySessionInfo.getRole()))
			return;
		// The ids are collected by session username, and each one goes through the same
		// unlink-then-delete steps as deleteItem.
		List<Long> ids = autoTimekeepingRepository.findAllId(mySessionInfo.getUsername());
		for (Long item : ids) {
			autoTimekeepingRepository.removeShift(item);
			autoTimekeepingRepository.removeUser(item);
			autoTimekeepingRepository.deleteById(item);
		}
	}
}
