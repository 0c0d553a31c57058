/*
 * Runs keyword searches over employees by name, phone or email. Each search is paged with
 * PageRequest and has a matching count method that uses the same condition, so callers can size
 * the result pages.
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
public class EmployeeServiceSearchPagination extends UserRepositoryService{
	@Autowired
	EmployeeRepository employeeRepository;
	public EmployeeServiceSearchPagination(MySessionInfo mySessionInfo) {
		super(mySessionInfo);
	}
	/**
	 * The keyword is passed twice, for last name and first name, and matched case-insensitively as
	 * a substring. offset is a page index.
	 */
	public List<Employee> findAll(String keyword,int offset,int limit){
		return employeeRepository.findByOperation_User_UsernameAndLastNameContainingIgnoreCaseOrFirstNameContainingIgnoreCase(mySessionInfo.getUsername(),
				keyword, keyword,PageRequest.of(offset, limit));
	}
	/**
	 * Uses the same arguments as findAll, so its total matches the paged name search.
	 */
	public long countRows(String keyword) {
		return employeeRepository.countByOperation_User_UsernameAndLastNameContainingIgnoreCaseOrFirstNameContainingIgnoreCase(mySessionInfo.getUsername(),
				keyword,keyword);
	}
	/**
	 * Substring match on phone, ignoring case, paged the same way as the name search.
	 */
	public List<Employee> findByPhone(String keyword,int offset,int limit){
		return employeeRepository.findByOperation_User_UsernameAndPhoneContainingIgnoreCase(mySessionInfo.getUsername(), keyword,PageRequest.of(offset, limit));
	}
	public long countPhone(String keyword) {
		return employeeRepository.countByOperation_User_UsernameAndPhoneContainingIgnoreCase(mySessionInfo.getUsername(), keyword);
	}
	/**
	 * Substring match on email, ignoring case, paged with offset as a page index.
	 */
	public List<Employee> findByEmail(String keyword,int offset,int limit){
		return employeeRepository.findByOperation_User_UsernameAndEmailContainingIgnoreCase(mySessionInfo.getUsername(), keyword,PageRequest.of(offset, limit));
	}
	public long countEmail(String keyword) {
		return employeeRepository.countByOperation_User_UsernameAndEmailContainingIgnoreCase(mySessionInfo.getUsername(), keyword);
	}
}
