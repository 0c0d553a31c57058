/*
 * Reads and saves the logged-in user's employees. Every query passes the session username from
 * mySessionInfo, so results only cover employees under that user's operations. Lookups can go by
 * id, by operation, by operation plus status, or by pay day.
 */
package com.selranix.shop.admin.service.employee;

import com.selranix.shop.domain.app.employee.Employee;
import com.selranix.shop.repository.employee.EmployeeRepository;
import com.selranix.shop.service.impl.MySessionInfo;
import com.selranix.shop.user.service.common.UserRepositoryService;

import java.util.List;
import java.util.Optional;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class EmployeeService extends UserRepositoryService{
	
	@Autowired
	EmployeeRepository employeeRepository;
	
	public EmployeeService(MySessionInfo mySessionInfo) {
		super(mySessionInfo);
	}
	
	public Employee save(Employee item) {
		return employeeRepository.save(item);
	}
	public Optional<Employee> findById(long id){
		return employeeRepository.findByOperation_User_UsernameAndId(mySessionInfo.getUsername(),id);
	}
	public Set<Employee> findByOperationId(long id){
		return employeeRepository.findByOperation_User_UsernameAndOperation_Id(mySessionInfo.getUsername(),id);
	}
	/**
	 * Counts the current user's employees whose payday equals the given string. The caller's
	 * format must match the stored one.
	 */
	public long countPayDay(String day) {
		return employeeRepository.countByOperation_User_UsernameAndPayday(mySessionInfo.getUsername(), day);
	}
	public List<Employee> findAll(){
		return employeeRepository.findByOperation_User_Username(mySessionInfo.getUsername());
	}
	/**
	 * Filters the user's employees on one operation by an exact status string.
	 */
	public Set<Employee> findByOperationIdAndStatus(long id, String status) {
		return employeeRepository.findByOperation_User_UsernameAndOperation_IdAndStatus(mySessionInfo.getUsername(),id, status);
	}
}
