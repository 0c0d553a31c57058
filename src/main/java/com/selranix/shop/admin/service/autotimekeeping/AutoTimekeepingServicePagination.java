/*
 * Builds monthly timekeeping reports for the session's username. It offers paged lists and counts
 * for all staff or for one employee, plus a full-month map of entries grouped by user. torows
 * turns that map into one comma-separated text row per user, holding the name, the position and
 * one cell per requested date. Each cell sums the worked hours of entries with the matching
 * status, per shift coefficient. Every entry read here is also written into the
 * AutoTimekeepingCache.
 */
package com.selranix.shop.admin.service.autotimekeeping;

import com.selranix.shop.admin.service.user.UserTimekeepingService;
import com.selranix.shop.domain.app.employee.AutoTimekeeping;
import com.selranix.shop.domain.app.employee.Shift;
import com.selranix.shop.domain.store.salesman.User;
import com.selranix.shop.repository.timekeeping.AutoTimeKeepingRepository;
import com.selranix.shop.service.impl.MySessionInfo;
import com.selranix.shop.user.service.common.UserRepositoryService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpSession;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.PageRequest;
import org.springframework.stereotype.Service;

@Service
public class AutoTimekeepingServicePagination extends UserRepositoryService {

	public AutoTimekeepingServicePagination(MySessionInfo mySessionInfo) {
		super(mySessionInfo);
	}

	@Autowired
	HttpSession httpSession;

	@Autowired
	UserTimekeepingService userTimekeepingService;

	@Autowired
	EmployeeAutoTimekeepingCacheService employeeAutoTimekeepingCacheService;
	@Autowired
	AutoTimeKeepingRepository autoTimekeepingRepository;

	/**
	 * Unboxes offset and limit for PageRequest.of, so null values throw a NullPointerException.
	 * offset is the zero-based page index.
	 */
	public List<AutoTimekeeping> listAll(String montheyar, Integer offset, Integer limit) {
		List<AutoTimekeeping> list = autoTimekeepingRepository.allOfMonth(mySessionInfo.getUsername(),montheyar,
				PageRequest.of(offset, limit));
		for (AutoTimekeeping item : list) {
			employeeAutoTimekeepingCacheService.cache(item);
		}
		return list;
	}
	public long countAll(String montheyar) {
		return autoTimekeepingRepository.countOfMonth(mySessionInfo.getUsername(),montheyar);
	}

	public List<AutoTimekeeping> listAllEmployee(String loginedUser, String montheyar, Integer offset, Integer limit) {
		List<AutoTimekeeping> list = autoTimekeepingRepository.employee(mySessionInfo.getUsername(), loginedUser,
				montheyar, PageRequest.of(offset, limit));
		for (AutoTimekeeping item : list) {
			employeeAutoTimekeepingCacheService.cache(item);
		}
		return list;
	}

	public long countAllEmployee(String loginedUser, String montheyar) {
		return autoTimekeepingRepository.employeeCount(mySessionInfo.getUsername(), loginedUser, montheyar);
	}

	/**
	 * This version is unpaged: it loads every entry of the month and buckets each one under its
	 * user, creating a bucket the first time a user appears. Users with no entries are therefore
	 * absent, and grouping depends on how User implements equals and hashCode.
	 */
	public Map<User, List<AutoTimekeeping>> listAll(String montheyar) {
		List<AutoTimekeeping> l = autoTimekeepingRepository.allOfMonth(mySessionInfo.getUsername(),montheyar);
		Map<User, List<AutoTimekeeping>> map = new HashMap<>();
		for (AutoTimekeeping item : l) {
			if (map.get(item.getUser()) == null)
				map.put(item.getUser(), new ArrayList<AutoTimekeeping>());
			map.get(item.getUser()).add(item);
			employeeAutoTimekeepingCacheService.cache(item);
		}
		return map;
	}

	/**
	 * Row order follows the HashMap iteration order of the users, so it is not fixed. Each row
	 * starts with "LastName FirstName,Position," and then holds one cell per entry of dates,
	 * separated by commas. An empty dates list leaves the row ending right after the position and
	 * its comma.
	 */
	public List<String> torows(Map<User, List<AutoTimekeeping>> map, List<String> dates) {
		List<String> rows = new ArrayList<>();
		for (User u : map.keySet()) {
			StringBuilder b = new StringBuilder(); 
			List<AutoTimekeeping> list = map.get(u);
			// Regroups this user's entries by their date string, so each requested date can be
			// looked up directly.
			Map<String, List<AutoTimekeeping>> map2 = new HashMap<String, List<AutoTimekeeping>>();
			for (AutoTimekeeping item : list) {
				if (map2.get(item.getDate()) == null)
					map2.put(item.getDate(), new ArrayList<AutoTimekeeping>());
				map2.get(item.getDate()).add(item);
			}
			b.append(u.getLastName() + " " + u.getFirstName() +","+ u.getPosition()+",");
			int size=dates.size()-1;
			for (int i = 0;i<=size; i++) {
				String s = dates.get(i);
				List<AutoTimekeeping> days = map2.get(s);
				if (days == null)
					b.append("");
				else {
					Map<Double, Double> d = new HashMap<>();
					for (AutoTimekeeping day : days) {
						Shift shift = day.getShift();
						// Only entries whose status equals this exact literal count toward hours;
						// all others contribute nothing.
						if (day.getStatus().equals("Đúng giờ")) {
							if(d.get(shift.getCoefficient())==null)d.put(shift.getCoefficient(), 0d);
							// Each counted entry adds half of duration minus rest under its shift
							// coefficient. For example, duration 8, rest 1 and coefficient 1.5 add
							// 3.5, and two such entries on the same day give 7.0.
							d.put(shift.getCoefficient(), d.get(shift.getCoefficient())+((shift.getDuration() - shift.getRest())/2d));
						}
					}
					// One coefficient prints as "7.0x1.5", and two print as
					// "hoursxcoef;hoursxcoef" in HashMap key order. A date with entries but none
					// counted leaves the cell empty.
					List<Double> set = new ArrayList<>(d.keySet());
					if (set.size() == 1)
						b.append(d.get(set.get(0)) + "x" + set.get(0));
					else if (set.size() == 2) {
						b.append(d.get(set.get(0)) + "x" + set.get(0) + ";");
						b.append(d.get(set.get(1)) + "x" + set.get(1));
					}
				}
				// The separator goes only between cells, because size holds the last index, so no
				// comma follows the final date.
				if(i<size)
					b.append(",");
			}
			System.out.println(b.toString());
			rows.add(b.toString());
		}
		return rows;
	}

}
