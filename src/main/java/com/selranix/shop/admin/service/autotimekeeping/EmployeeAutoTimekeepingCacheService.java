/*
 * Puts an AutoTimekeeping entry into the AutoTimekeepingCache under its id and returns it
 * unchanged. The put happens only when the method is called through the Spring-managed bean.
 */
package com.selranix.shop.admin.service.autotimekeeping;

import com.selranix.shop.domain.app.employee.AutoTimekeeping;

import org.springframework.cache.annotation.CachePut;
import org.springframework.stereotype.Service;

@Service
public class EmployeeAutoTimekeepingCacheService {
	@CachePut(value = "AutoTimekeepingCache", key = "#item.id")
	public AutoTimekeeping cache(AutoTimekeeping item) {
		return item;
	}
}
