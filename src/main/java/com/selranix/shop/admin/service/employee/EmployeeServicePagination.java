/*
 * Pages through the logged-in user's employees, newest id first. It also counts the total so
 * callers can work out the number of pages.
 */
package com.selranix.shop.admin.service.employee;

import com.selranix.shop.domain.app.employee.Employee;
import com.selranix.shop.repository.employee.EmployeeRepository;
import com.selranix.shop.service.impl.MySessionInfo;
import com.selranix.shop.user.service.common.UserRepositoryService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.PageRequest;
import org.springframework.stereotype.Service;

@Service
public class EmployeeServicePagination extends UserRepositoryService{
	
	@Autowired
	EmployeeRepository employeeRepository;
	public EmployeeServicePagination(MySessionInfo mySessionInfo) {
		super(mySessionInfo);
	}
	/**
	 * offset is passed to PageRequest.of as a page index, not a row offset. With offset 2 and
	 * limit 10, the result is rows 21 to 30.
	 */
	public List<Employee> findAll(int offset,int limit){
		return employeeRepository.findByOperation_User_UsernameOrderByIdDesc(mySessionInfo.getUsername(),PageRequest.of(offset, limit));
	}
	public long countRows() {
		return employeeRepository.countByOperation_User_Username(mySessionInfo.getUsername());
	}	
}
