/*
 * Reads and writes AutoTimekeeping entries for a month, an employee or a day, scoped by the
 * session's username. Employee-level queries also read the "loginUser" attribute from the HTTP
 * session as the employee's name. Paged list results are written one by one into the
 * AutoTimekeepingCache through EmployeeAutoTimekeepingCacheService. That service is called through
 * its injected bean so its caching annotation applies.
 */
package com.selranix.shop.admin.service.autotimekeeping;

import com.selranix.shop.domain.app.employee.AutoTimekeeping;
import com.selranix.shop.repository.timekeeping.AutoTimeKeepingRepository;
import com.selranix.shop.service.impl.MySessionInfo;
import com.selranix.shop.user.service.common.UserRepositoryService;

import java.util.List;
import java.util.Optional;

import javax.servlet.http.HttpSession;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.PageRequest;
import org.springframework.stereotype.Service;

@Service
public class AutoTimekeepingService extends UserRepositoryService {

	public AutoTimekeepingService(MySessionInfo mySessionInfo) {
		super(mySessionInfo);
	}

	@Autowired
	HttpSession httpSession;

	@Autowired
	AutoTimeKeepingRepository autoTimekeepingRepository;

	@Autowired
	EmployeeAutoTimekeepingCacheService employeeAutoTimekeepingCacheService;

	/**
	 * monthyear is passed through unchanged as the month filter, and each returned entry is
	 * written into the cache under its id before the list is returned.
	 */
	public List<AutoTimekeeping> list(String monthyear, int offset, int limit) {
		List<AutoTimekeeping> list = autoTimekeepingRepository.allOfMonth(mySessionInfo.getUsername(),monthyear,PageRequest.of(offset, limit));
		for (AutoTimekeeping item : list) {
			employeeAutoTimekeepingCacheService.cache(item);
		}
		for (AutoTimekeeping item : list) {
			employeeAutoTimekeepingCacheService.cache(item);
		}
		return list;
	}
	
	public List<AutoTimekeeping> employeeList(String monthyear) {
		// The session attribute is cast to String; when it is absent, the employee argument
		// reaching the query is null.
		String loginedUser = (String) httpSession.getAttribute("loginUser");
		System.out.println(mySessionInfo.getUsername() + "-" +loginedUser + "-" + monthyear);
		return autoTimekeepingRepository.employee(mySessionInfo.getUsername(),loginedUser,monthyear);
	}
	
	public long employeeCount(String monthyear) {
		String loginedUser = (String) httpSession.getAttribute("loginUser");
		System.out.println(mySessionInfo.getUsername() + "-" +loginedUser + "-" + monthyear);
		return autoTimekeepingRepository.employeeCount(mySessionInfo.getUsername(),loginedUser,monthyear);
	}
	

	
	public long count(String monthyear) {
		return autoTimekeepingRepository.countOfMonth(mySessionInfo.getUsername(),monthyear);
	}
	
	/**
	 * Only the range and the type reach the repository here; no username is passed, unlike the
	 * other counts in this class.
	 */
	public long countSegment(long from,long to,String type) {
		 return autoTimekeepingRepository.countFromTo(from, to, type);
	}
	
	public long countType(String today, String type) {
		System.out.println(mySessionInfo.getUsername() + "-" +today + "-" + type);
		return autoTimekeepingRepository.countType(mySessionInfo.getUsername(),today, type);
	}

	/**
	 * Saves the entry as given, with no owner or user assigned in this method.
	 */
	public void save(AutoTimekeeping a) {
		autoTimekeepingRepository.save(a);
	}

	/**
	 * Returns the matching entries rather than a number. Callers test the list for emptiness to
	 * learn whether a record of this type already exists for the date and the logged-in employee.
	 */
	public List<AutoTimekeeping> checkExists(String date,String type){
		String loginedUser = (String) httpSession.getAttribute("loginUser");
		return autoTimekeepingRepository.countCheckToday(mySessionInfo.getUsername(),date,type,loginedUser);
	} 


	/**
	 * This is the paged form of employeeList, and it also writes each returned entry into the
	 * cache. offset and limit must be non-null, because they are unboxed for PageRequest.of.
	 */
	public List<AutoTimekeeping> employeeList(String monthyear,Integer offset, Integer limit) {
		String loginedUser = (String) httpSession.getAttribute("loginUser");
		System.out.println(mySessionInfo.getUsername() + "-" +loginedUser + "-" + monthyear);
		List<AutoTimekeeping> list=autoTimekeepingRepository.employee(mySessionInfo.getUsername(),loginedUser,monthyear,PageRequest.of(offset, limit));
		for(AutoTimekeeping item:list) {
			employeeAutoTimekeepingCacheService.cache(item);
		}
		return list;
	}

	/**
	 * Finds only entries whose user's parent has the session username; any other id yields an
	 * empty Optional.
	 */
	public Optional<AutoTimekeeping> findById(long id) {
		return autoTimekeepingRepository.findByUser_Parent_UsernameAndId(mySessionInfo.getUsername(),id);
	}


}
