/*
 * Repository for MoneyReport rows reached through operation.user.username, filtered further by
 * combinations of month, year, type and operation id. Month and year are strings, so they must
 * match the stored text exactly. Optional finders return one report for a period, list finders
 * cover a type, year or operation, and the two derived deletes remove all of a user's reports or
 * one operation's.
 */
package com.selranix.shop.repository.bill;

import com.selranix.shop.domain.store.report.MoneyReport;

import java.util.List;
import java.util.Optional;

import javax.transaction.Transactional;

import org.springframework.data.jpa.repository.Modifying;
import org.springframework.data.repository.CrudRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface MoneyReportRepository extends CrudRepository<MoneyReport, Long> {

	/**
	 * Optional over a single report; Spring throws if several reports match the month, year and
	 * type.
	 */
	Optional<MoneyReport> findByOperation_User_UsernameAndMonthAndYearAndType(String parent_username, String month,
			String year, String type);

	Optional<MoneyReport> findByOperation_User_UsernameAndMonthAndYearAndTypeAndOperation_Id(String parent_username,
			String month, String year, String type, long opid);

	List<MoneyReport> findByOperation_User_Username(String parent_username);

	List<MoneyReport> findByOperation_User_UsernameAndType(String parent_username, String type);

	List<MoneyReport> findByOperation_User_UsernameAndTypeAndOperation_Id(String parent_username, String type,
			long opid);

	List<MoneyReport> findByOperation_User_UsernameAndTypeAndYear(String parent_username, String type, String year);

	List<MoneyReport> findByOperation_User_UsernameAndTypeAndOperation_IdAndYear(String parent_username, String type,
			long id, String year);

	@Modifying
	@Transactional
	void deleteAllByOperation_User_Username(String username);

	@Modifying
	@Transactional
	void deleteByOperation_User_UsernameAndOperation_Id(String username, long id);

	/**
	 * Sorts by year as text, ascending, and takes the first row, so the smallest string wins; for
	 * example, '10' sorts before '9'. Returns an empty Optional when the user has no reports.
	 */
	Optional<MoneyReport> findFirstByOperation_User_UsernameOrderByYear(String parent_username);

	List<MoneyReport> findByOperation_User_UsernameAndYear(String parent_username, String year);

	List<MoneyReport> findByOperation_User_UsernameAndYearAndOperation_Id(String parent_username, String year, long opid);


}
