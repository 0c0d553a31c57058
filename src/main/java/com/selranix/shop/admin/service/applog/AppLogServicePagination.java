/*
 * Writes and reads application log entries keyed by the session's username. save stamps that
 * username on each entry, and reads and counts filter on the same name. As a result, a caller sees
 * only entries stamped with their own username.
 */
package com.selranix.shop.admin.service.applog;

import com.selranix.shop.domain.app.app.AppLog;
import com.selranix.shop.repository.app.AppLogRepository;
import com.selranix.shop.service.impl.MySessionInfo;
import com.selranix.shop.user.service.common.UserRepositoryService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.PageRequest;
import org.springframework.stereotype.Service;

@Service
public class AppLogServicePagination extends UserRepositoryService {

	public AppLogServicePagination(MySessionInfo mySessionInfo) {
		super(mySessionInfo);
	}

	@Autowired
	AppLogRepository appLogRepository;

	public void save(AppLog appLog) {
		appLog.setUsername(mySessionInfo.getUsername());
		appLogRepository.save(appLog);
	}

	public void newLog(String title) {
		AppLog al = new AppLog();
		al.setTitle(title);
		// The time is stored as epoch milliseconds taken from System.currentTimeMillis.
		al.setTime(System.currentTimeMillis());
		save(al);
	}

	/**
	 * Returns the newest entries first, ordered by descending id. offset is a zero-based page
	 * index, so offset 1 with limit 50 returns the 51st to 100th newest entries.
	 */
	public List<AppLog> findAll(int offset,int limit) {
		return appLogRepository.findByUsernameOrderByIdDesc(mySessionInfo.getUsername(),PageRequest.of(offset, limit));
	}
	
	public long countRows() {
		return appLogRepository.countByUsername(mySessionInfo.getUsername());
	}
}
