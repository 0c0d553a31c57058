/*
 * JPA access to MoneyReport rows, adding one unpaged lookup of every report whose operation
 * belongs to the given username.
 */
package com.selranix.shop.repository.jpa;

import com.selranix.shop.domain.store.report.MoneyReport;

import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface MoneyReportJPARepository extends JpaRepository<MoneyReport, Long>{
	
	List<MoneyReport> findByOperation_User_Username(String username);
	

}
