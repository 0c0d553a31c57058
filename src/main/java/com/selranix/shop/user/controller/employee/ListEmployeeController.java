/*
 * Serves GET /co-so-kinh-doanh/nhan-vien. For an existing operation it returns that operation's
 * employees whose status is the literal "Làm chính thức". For any other id it returns an empty
 * set.
 */
package com.selranix.shop.user.controller.employee;

import com.selranix.shop.admin.service.employee.EmployeeService;
import com.selranix.shop.admin.service.operation.OperationService;
import com.selranix.shop.domain.app.employee.Employee;
import com.selranix.shop.domain.store.money.operation.Operation;

import java.util.HashSet;
import java.util.Optional;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/co-so-kinh-doanh")
public class ListEmployeeController {
	@Autowired
	EmployeeService employeeService;
	@Autowired
	OperationService operationService;
	
	@GetMapping("/nhan-vien")
	public Set<Employee> list(@RequestParam long id){
		// The operation is looked up first, so an id with no matching operation never reaches the
		// employee query.
		Optional<Operation> optional=operationService.findById(id);
		if(optional.isPresent()) {
			System.out.println("findByOperationIdAndStatus Làm chính thức");
			return employeeService.findByOperationIdAndStatus(id, "Làm chính thức");
		}else {
			// An unknown id still answers normally, with an empty JSON array rather than an error
			// status.
			return new HashSet<Employee>();
		}
	}
}
