/*
 * Answers timekeeping count questions for the session's username. It counts how many entries of a
 * type fall within a numeric range, and returns the first and last leave values for a given day
 * and type. Each answer comes from one repository query with the username appended.
 */
package com.selranix.shop.admin.service.autotimekeeping;

import com.selranix.shop.repository.timekeeping.AutoTimeKeepingRepository;
import com.selranix.shop.service.impl.MySessionInfo;
import com.selranix.shop.user.service.common.UserRepositoryService;

import javax.servlet.http.HttpSession;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class CountAutoTimekeepingService extends UserRepositoryService {

	public CountAutoTimekeepingService(MySessionInfo mySessionInfo) {
		super(mySessionInfo);
	}

	@Autowired
	HttpSession httpSession;

	@Autowired
	AutoTimeKeepingRepository autoTimekeepingRepository;

	/**
	 * from and to are passed through unchanged as the range bounds, together with the type and the
	 * session username.
	 */
	public long countFromTo(long from,long to,String type) {
		 return autoTimekeepingRepository.countFromTo(from, to, type,mySessionInfo.getUsername());
	}
	
	public long first(String today, String type) {
		return autoTimekeepingRepository.firstLeave(today, type, mySessionInfo.getUsername());
	}
	
	public long last(String today, String type) {
		return autoTimekeepingRepository.lastLeave(today, type, mySessionInfo.getUsername());
	}
}
