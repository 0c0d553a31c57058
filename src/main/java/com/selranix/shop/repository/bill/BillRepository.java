/*
 * Repository for Bill rows reached through their operation's user, so every query is scoped by
 * that user's username. Reads come as paged lists paired with counts using the same filter, and as
 * payment summaries built through a four-field Bill constructor. The filters use status, operation
 * id and the tail of startdate. Deletes are derived, so Spring loads the matching bills and
 * removes them through the entity manager.
 */
package com.selranix.shop.repository.bill;

import com.selranix.shop.domain.app.bill.Bill;

import java.util.List;
import java.util.Optional;

import javax.transaction.Transactional;

import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.repository.Modifying;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.CrudRepository;
import org.springframework.data.repository.query.Param;
import org.springframework.stereotype.Repository;

@Repository
public interface BillRepository extends CrudRepository<Bill, Long> {

	List<Bill> findByOperation_User_UsernameOrderByIdDesc(String username, Pageable paged);

	List<Bill> findByOperation_User_Username(String username);

	/**
	 * Constructor projection: only startdate, total, type and money are read, and the resulting
	 * Bill objects are not managed, so changing them saves nothing.
	 */
	@Query("SELECT  new  com.selranix.shop.domain.app.bill.Bill(b.startdate,b.total, b.type, b.money)"
			+ " FROM Bill b WHERE b.operation.user.username= :username AND b.status = :status ")
	List<Bill> payedmoney(@Param("username") String username, @Param("status") String status);

	/**
	 * Same as above, restricted further to one operation id.
	 */
	@Query("SELECT  new  com.selranix.shop.domain.app.bill.Bill(b.startdate,b.total, b.type, b.money)"
			+ " FROM Bill b WHERE b.operation.user.username= :username AND b.status = :status AND b.operation.id = :operation_id  ")
	List<Bill> payedmoney(@Param("username") String username, @Param("status") String status,
			@Param("operation_id") long operation_id);

	/**
	 * LIKE %:end matches startdate values that end with end; for example, end '23' matches 'x23'
	 * but not '23x'. Java picks among the payedmoney overloads by argument count and types: a long
	 * third argument selects the operation variant, and a String selects this one.
	 */
	@Query("SELECT  new  com.selranix.shop.domain.app.bill.Bill(b.startdate,b.total, b.type, b.money)"
			+ " FROM Bill b WHERE b.operation.user.username= :username  AND b.status = :status  AND b.startdate LIKE %:end")
	List<Bill> payedmoney(@Param("username") String username, @Param("status") String status, @Param("end") String end);

	@Query("SELECT  new  com.selranix.shop.domain.app.bill.Bill(b.startdate,b.total, b.type, b.money)"
			+ " FROM Bill b WHERE b.operation.user.username= :username AND b.status = :status  AND b.operation.id = :operation_id  AND b.startdate LIKE %:end ")
	List<Bill> payedmoney(@Param("username") String username, @Param("status") String status,
			@Param("operation_id") long operation_id, @Param("end") String end);

	/**
	 * Same filter as the three-argument String payedmoney; the Java parameter month_year is bound
	 * to :end.
	 */
	@Query("SELECT  new  com.selranix.shop.domain.app.bill.Bill(b.startdate,b.total, b.type, b.money)"
			+ " FROM Bill b WHERE b.operation.user.username= :username AND b.status = :status AND b.startdate LIKE %:end")
	List<Bill> payedmoneyMonthYear(@Param("username") String username, @Param("status") String status,
			@Param("end") String month_year);

	@Query("SELECT  new  com.selranix.shop.domain.app.bill.Bill(b.startdate,b.total, b.type, b.money)"
			+ " FROM Bill b WHERE b.operation.user.username= :username AND b.status = :status AND b.operation.id = :operation_id AND b.startdate LIKE %:end")
	List<Bill> payedmoneyMonthYear(@Param("username") String username, @Param("status") String status,
			@Param("operation_id") long operation_id, @Param("end") String month_year);

	Optional<Bill> findByOperation_User_UsernameAndId(String username, long id);

	long countByOperation_User_Username(String username);

	/**
	 * Case-insensitive substring match on name, highest id first. The count method below gives the
	 * total.
	 */
	List<Bill> findByOperation_User_UsernameAndNameContainingIgnoreCaseOrderByIdDesc(String parent_username,
			String keyword, Pageable paged);

	long countByOperation_User_UsernameAndNameContainingIgnoreCase(String parent_username, String keyword);

	List<Bill> findByOperation_User_UsernameAndType(String parent_username, String type, Pageable paged);

	long countByOperation_User_UsernameAndType(String parent_username, String type);

	/**
	 * Deletes only when the bill's operation belongs to that username; an id owned by another user
	 * removes nothing.
	 */
	@Modifying
	@Transactional
	void deleteByOperation_User_UsernameAndId(String parent_username, long id);

	@Modifying
	@Transactional
	void deleteByOperation_User_Username(String username);

	/**
	 * Counts the bills that the three-String payedmoney would list.
	 */
	@Query("SELECT COUNT(b) FROM Bill b WHERE b.operation.user.username= :username AND b.status = :status AND b.startdate LIKE %:end")
	long payedmoneyYear(@Param("username") String username, @Param("status") String status, @Param("end") String end);

	long countByOperation_User_UsernameAndOperation_IdAndStatus(String username, long opid, String status);

	/**
	 * Positional parameters: keyword is matched against name and keyword1 against startdate, each
	 * as a case-insensitive substring. The OR sits inside parentheses, so the username filter
	 * applies to both branches.
	 */
	@Query("SELECT COUNT(b) FROM Bill b WHERE b.operation.user.username = ?1 AND (UPPER(b.name) LIKE UPPER(CONCAT('%', ?2, '%'))"
			+ " OR UPPER(b.startdate) LIKE UPPER(CONCAT('%', ?3, '%')))")
	long countByOperation_User_UsernameAndNameContainingIgnoreCaseOrStartdateContainingIgnoreCase(String username,
			String keyword, String keyword1);

	/**
	 * Returns the rows counted by the method above, highest id first.
	 */
	@Query("SELECT b FROM Bill b WHERE b.operation.user.username = ?1 AND (UPPER(b.name) LIKE UPPER(CONCAT('%', ?2, '%'))"
			+ " OR UPPER(b.startdate) LIKE UPPER(CONCAT('%', ?3, '%'))) ORDER BY b.id DESC")
	List<Bill> findByOperation_User_UsernameAndNameContainingIgnoreCaseOrStartdateContainingIgnoreCaseOrderByIdDesc(
			String username, String keyword, String keyword1, Pageable paged);

	/**
	 * The Java arguments go username, year, status, while the query text names status before end.
	 * Binding is by name, so callers must pass year second and status third.
	 */
	@Query("SELECT b FROM Bill b WHERE b.operation.user.username= :username AND b.status = :status AND b.startdate LIKE %:end")
	List<Bill> findByYear(@Param("username") String username, @Param("end") String year,
			@Param("status") String status);

	/**
	 * Adds an operation id filter, bound through the name opearation.
	 */
	@Query("SELECT b FROM Bill b WHERE b.operation.user.username= :username AND b.status = :status AND b.startdate LIKE %:end AND b.operation.id= :opearation")
	List<Bill> findByYear(@Param("username") String username, @Param("end") String year,
			@Param("status") String status, @Param("opearation") long opearation);

}
