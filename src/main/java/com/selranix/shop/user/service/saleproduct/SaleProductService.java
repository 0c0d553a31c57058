/*
 * Wraps the sale-product repository so that most reads pass the session username and saves stamp
 * the session user as owner. Period filters use the startdate text's ending: a year alone, or
 * month and year joined with a slash. The findAll overloads loop over a year range, running one
 * query per year and keying each result list by that year as text.
 */
package com.selranix.shop.user.service.saleproduct;

import com.selranix.shop.domain.store.transaction.customers.Saleproduct;
import com.selranix.shop.repository.transaction.SaleproductRepository;
import com.selranix.shop.service.impl.MySessionInfo;
import com.selranix.shop.user.service.common.UserRepositoryService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class SaleProductService extends UserRepositoryService {
	@Autowired
	SaleproductRepository saleproductRepository;
	
	public SaleProductService(MySessionInfo mySessionInfo) {
		super(mySessionInfo);
	}
	
	public Saleproduct save(Saleproduct item) {
		// When no user is in session, the item keeps whatever user it already carries.
		if (mySessionInfo.getCurrentUser() != null) {
			item.setUser(mySessionInfo.getCurrentUser());
		}
		
		return saleproductRepository.save(item);
	}
	
	public Optional<Saleproduct> findById(long id) {
		return saleproductRepository.findByIdAndUser_Username(id, mySessionInfo.getUsername());
	}
	
	/**
	 * Unlike the other lookups, this one and findStatus do not filter by the session user.
	 */
	public Set<Saleproduct> findByProduct_IdAndStatus(long id, String status) {
		return saleproductRepository.findByProduct_IdAndStatus(id, status);
	}

	public List<Saleproduct> findSoldproduct() {
		return saleproductRepository.findSoldproduct(mySessionInfo.getUsername());
	}
	
	public List<Saleproduct> findSoldproduct(String year) {
		return saleproductRepository.findSoldproductInTime(mySessionInfo.getUsername(), year);
	}
	
	public List<Saleproduct> findSoldproduct(String month, String year) {
		// Month and year are joined with a slash, e.g. "03" and "2023" become "03/2023" before
		// reaching the repository.
		return saleproductRepository.findSoldproductInTime(mySessionInfo.getUsername(), month + "/" + year);
	}
	
	public List<Saleproduct> findMonth(String end) {
		// Only sales with the fixed "Kết thúc" status are returned, and only if their startdate
		// text ends with end; e.g. end "2023" matches any startdate ending in 2023.
		return saleproductRepository.findByUser_UsernameAndStatusAndStartdateEndsWith(mySessionInfo.getUsername(), "Kết thúc", end);
	}
	
	public List<Saleproduct> findOperationMonth(String end, long id) {
		return saleproductRepository.findByUser_UsernameAndOrder_Operation_IdAndStatusAndStartdateEndsWith(mySessionInfo.getUsername(), id, "Kết thúc", end);
	}
	
	
	public List<Saleproduct> findReport(long id) {
		// Limits the results to one product's finished sales that have the report flag set to
		// true.
		return saleproductRepository.findByUser_UsernameAndProduct_IdAndStatusAndReport(mySessionInfo.getUsername(), id, "Kết thúc", true);
	}
	
	
	public List<Saleproduct> findByYearAndStatus(String end, String finish) {
		return saleproductRepository.findByUser_UsernameAndStatusAndStartdateEndsWith(mySessionInfo.getUsername(), finish, end);
	}
	
	public List<Saleproduct> findByYearAndStatusOfOpearation(String end, String finish, long operation_id) {
		return saleproductRepository.findByYearAndStatusOfOpearation(mySessionInfo.getUsername(), finish, end, operation_id);
	}
	
	public Map<String, List<Saleproduct>> findAll(int from, int to) {
		Map<String, List<Saleproduct>> map= new HashMap<String, List<Saleproduct>>();
		// The range is inclusive: from 2021 to 2023 runs three queries and yields the keys "2021",
		// "2022" and "2023". If from is greater than to, the map is empty.
		for (int i = from; i <= to; i++) {
			map.put("" + i, findByYearAndStatus(i + "", "Kết thúc"));
		}
		return map;
	}
	
	public Map<String, List<Saleproduct>> findAll(int from, int to, long opearion) {
		Map<String, List<Saleproduct>> map= new HashMap<String, List<Saleproduct>>();
		for (int i = from; i <= to; i++) {
			// Same per-year loop as findAll(from, to), but each query is also limited to the given
			// operation id.
			map.put("" + i, findByYearAndStatusOfOpearation(i + "", "Kết thúc", opearion));
		}
		return map;
	}
	
	public List<Saleproduct> findStatus(Long operation_id, String finish) {
		return saleproductRepository.findByOrder_Operation_IdAndStatus(operation_id, finish);
	}
}
