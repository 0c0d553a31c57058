/*
 * Reads and edits AutoTimekeeping clock records, usually reached through the record's user and
 * that user's parent account. Queries take the parent's username to cover all staff under it, and
 * a second username to narrow to one employee. Month filters match date text by suffix, day
 * filters match exact date text, and time ranges use createTime. Paged lists ordered by id
 * descending are paired with counts of the same filter. Native updates and deletes change single
 * rows by id without loading them.
 */
package com.selranix.shop.repository.timekeeping;

import com.selranix.shop.domain.app.employee.AutoTimekeeping;

import java.util.List;
import java.util.Optional;

import javax.transaction.Transactional;
import javax.validation.constraints.NotNull;

import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.repository.Modifying;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.CrudRepository;
import org.springframework.data.repository.query.Param;
import org.springframework.stereotype.Repository;

@Repository
public interface AutoTimeKeepingRepository extends CrudRepository<AutoTimekeeping, Long> {

	/**
	 * LIKE %:monthyear keeps rows whose date text ends with monthYear. This count and
	 * findMonthYear are not limited to any user.
	 */
	@Query("SELECT COUNT(s) FROM AutoTimekeeping s WHERE s.date LIKE %:monthyear ")
	long countMonthYear(@Param("monthyear") String monthYear);

	@Query("SELECT s FROM AutoTimekeeping s WHERE s.date LIKE %:monthyear " + " ORDER BY s.id DESC")
	List<AutoTimekeeping> findMonthYear(@Param("monthyear") String monthYear, Pageable pageable);

	/**
	 * Native SQL, so the table name is written as in the database and the persistence context is
	 * bypassed.
	 */
	@Transactional
	@Modifying
	@Query(value = "DELETE FROM  AutoTimekeeping WHERE  id = :id", nativeQuery = true)
	void deleteByIdNative(long id);

	/**
	 * Both bounds are inclusive, so a record whose createTime equals from or to is counted. Only
	 * records of users whose parent has this username are included.
	 */
	@Query("SELECT COUNT(s) FROM AutoTimekeeping s "
			+ " WHERE (:from <= s.createTime) AND (s.createTime <= :to) AND (s.type = :type) "
			+ " AND s.user.parent.username = :username")
	long countFromTo(@Param("from") long from, @Param("to") long to, @Param("type") String type,
			@Param("username") String username);

	/**
	 * Same range and type test as above, but across all users.
	 */
	@Query("SELECT COUNT(s) FROM AutoTimekeeping s " + " WHERE (:from <= s.createTime) AND (s.createTime <= :to) "
			+ "AND (s.type = :type) ")
	long countFromTo(@Param("from") long from, @Param("to") long to, @Param("type") String type);

	/**
	 * Counts records of one type on one exact date for every employee under the given parent
	 * account.
	 */
	@Query("SELECT COUNT(s) FROM AutoTimekeeping s INNER JOIN s.user u "
			+ "  WHERE ((u.parent.username= :username) AND " + " (s.date = :today) AND (s.type= :type ) )")
	long countType(
			@Param("username") String username,
			@Param("today") String today,
			@Param("type") String type);

	/**
	 * This returns the rows, not a count, using the filter of countType narrowed to the person
	 * clocking in.
	 */
	@Query("SELECT s FROM AutoTimekeeping s INNER JOIN s.user u "
			+ "  WHERE ((u.parent.username= :username) AND " + " (s.date = :today) AND (s.type= :type ) "
			+ " AND (u.username = :loginedUser) )")
	List<AutoTimekeeping> countCheckToday(
			@Param("username") String username,
			@Param("today") String today,
			@Param("type") String type,
			@Param("loginedUser") String loginedUser);

	/**
	 * Selects one employee's records for a month. The employee must be under the parent username
	 * and also match loginedUser.
	 */
	@Query("SELECT s FROM AutoTimekeeping s INNER JOIN s.user u "
			+ "  WHERE u.parent.username= :username " + " AND s.date LIKE %:monthyear "
			+ " AND s.user.username= :loginedUser ORDER BY s.id DESC")
	List<AutoTimekeeping> employee(
			@Param("username") String username,
			@Param("loginedUser") String loginedUser,
			@Param("monthyear") String monthYear);

	@Query("SELECT s FROM AutoTimekeeping s INNER JOIN s.user u "
			+ "  WHERE u.parent.username= :username " + " AND s.date LIKE %:monthyear "
			+ " AND s.user.username= :loginedUser ORDER BY s.id DESC")
	List<AutoTimekeeping> employee(
			@Param("username") String username,
			@Param("loginedUser") String loginedUser,
			@Param("monthyear") String monthYear,
			Pageable pageable);

	/**
	 * Count twin of the paged employee query, with the same filter.
	 */
	@Query("SELECT COUNT(s) FROM AutoTimekeeping s INNER JOIN s.user u "
			+ "  WHERE u.parent.username= :username " + " AND s.date LIKE %:monthyear "
			+ " AND s.user.username= :loginedUser")
	long employeeCount(
			@Param("username") String username,
			@Param("loginedUser") String loginedUser,
			@Param("monthyear") String monthYear);

	/**
	 * Returns all staff records under the parent for a month, newest id first. The unpaged
	 * overload further down has no ORDER BY.
	 */
	@Query("SELECT s FROM AutoTimekeeping s INNER JOIN s.user u "
			+ "  WHERE u.parent.username= :username "
			+ " AND s.date LIKE %:monthyear "
			+ " ORDER BY s.id DESC")
	List<AutoTimekeeping> allOfMonth(@Param("username") String username,
			@Param("monthyear") String monthYear, Pageable pageable);

	@Query("SELECT COUNT(s) FROM AutoTimekeeping s INNER JOIN s.user u "
			+ "  WHERE u.parent.username= :username "
			+ " AND s.date LIKE %:monthyear ")
	long countOfMonth(@Param("username") String username,
			@Param("monthyear") String monthYear);

	@Query("SELECT s FROM AutoTimekeeping s INNER JOIN s.user u "
			+ "  WHERE u.parent.username= :username "
			+ " AND s.date LIKE %:monthyear ")
	List<AutoTimekeeping> allOfMonth(@Param("username") String username,
			@Param("monthyear") String monthYear);

	Optional<AutoTimekeeping> findByIdAndUser_Parent_Username(long autoId, String username);

	List<AutoTimekeeping> findByUser_Parent_Username(String username);

	/**
	 * Sets the shift_id column to null on one row and leaves the row itself in place.
	 */
	@Transactional
	@Modifying
	@Query(value = "update autotimekeeping set shift_id = null where id= :id", nativeQuery = true)
	void removeShift(@Param("id") long id);

	@Transactional
	@Modifying
	@Query(value = "update autotimekeeping set user_id = null where id= :id", nativeQuery = true)
	void removeUser(@Param("id") long id);

	/**
	 * Returns the ids of every record of every employee under the parent account.
	 */
	@Query("SELECT s.id FROM AutoTimekeeping s INNER JOIN s.user u "
			+ "  WHERE u.parent.username= :username")
	List<Long> findAllId(@Param("username") String loginedusername);

	/**
	 * Takes the earliest createTime of the given type on that date among staff under the parent.
	 * lastLeave below takes the latest with MAX.
	 */
	@Query("SELECT MIN(s.createTime) FROM AutoTimekeeping s INNER JOIN s.user u "
			+ "  WHERE u.parent.username= :username"
			+ "\tAND s.type= :type AND s.date= :today")
	long firstLeave(@Param("today") String today, @Param("type") String type,
					@Param("username") String loginedusername);

	@Query("SELECT MAX(s.createTime) FROM AutoTimekeeping s INNER JOIN s.user u "
			+ "  WHERE u.parent.username= :username"
			+ "\tAND s.type= :type AND s.date= :today")
	long lastLeave(@Param("today") String today, @Param("type") String type,
				   @Param("username") String loginedusername);

	/**
	 * Each of the three paged finders here has a count with the same filter below it.
	 */
	List<AutoTimekeeping> findByUser_Parent_UsernameAndUser_Username(String loginedusername, String username, Pageable pageable);

	List<AutoTimekeeping> findByUser_Parent_UsernameAndDate(String loginedusername, String period, Pageable pageable);

	List<AutoTimekeeping> findByUser_Parent_UsernameAndDateAndUser_Username(String loginedusername, String period, String username, Pageable pageable);

	long countByUser_Parent_UsernameAndUser_Username(String loginedusername, String username);

	long countByUser_Parent_UsernameAndDate(String loginedusername, String period);

	long countByUser_Parent_UsernameAndDateAndUser_Username(String loginedusername, String period, String username);

	Optional<AutoTimekeeping> findByUser_Parent_UsernameAndUser_Id(String loginedUsername, long timekeeping_user_id);

	Optional<AutoTimekeeping> findByUser_Parent_UsernameAndId(String loginedUsername, long id);

	/**
	 * Returns at most one record for a date, user and type. Spring Data throws if several rows
	 * match.
	 */
	Optional<AutoTimekeeping> findByDateAndUser_UsernameAndType(String date, @NotNull String user_username, String type);

	/**
	 * Same lookup, further narrowed to one shift id.
	 */
	Optional<AutoTimekeeping> findByDateAndUser_UsernameAndTypeAndShift_Id(String date, @NotNull String user_username, String type, long shift_id);
}
