/*
 * Derived and JPQL queries over CustomerArea rows, nearly all scoped to one user through
 * operation.user.username, so a caller working for one user sees only that user's areas. Paged
 * list queries take a Pageable for the slice and have a count query with the same filter, so
 * callers can pair them to get page totals.
 */
package com.selranix.shop.repository.customerarea;

import com.selranix.shop.domain.store.transaction.customers.CustomerArea;

import java.util.List;
import java.util.Optional;

import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.CrudRepository;
import org.springframework.data.repository.query.Param;
import org.springframework.stereotype.Repository;

@Repository
public interface CustomerAreaRepository extends CrudRepository<CustomerArea, Long>{
	
	/**
	 * Counts all of the user's areas, the total that goes with the paged list below.
	 */
	long countByOperation_User_Username(String username);
	
	List<CustomerArea> findByOperation_User_UsernameOrderByIdDesc(String username, Pageable pageable);
	
	/**
	 * Returns empty when the id exists but belongs to another user, so it also works as an
	 * ownership check.
	 */
	Optional<CustomerArea> findByOperation_User_UsernameAndId(String username, long id);
	
	List<CustomerArea> findByOperation_User_Username(String username);
	
	/**
	 * Matches when the keyword appears anywhere in status or in code; for example, keyword "A1"
	 * matches code "ZA12". Results come newest id first, and countSearch repeats the same WHERE
	 * clause so its total agrees with these pages.
	 */
	@Query("SELECT c FROM CustomerArea c  WHERE c.operation.user.username = :username  AND ( c.status LIKE '%'||:keyword||'%'  OR (c.code LIKE '%'||:keyword||'%' ) ) ORDER BY c.id DESC")
	List<CustomerArea> searchAll(@Param("username") String username, @Param("keyword") String keyword, Pageable pageable);

	@Query("SELECT COUNT(c) FROM CustomerArea c  WHERE c.operation.user.username = :username  AND ( c.status LIKE '%'||:keyword||'%'  OR (c.code LIKE '%'||:keyword||'%' ) )")
	long countSearch(@Param("username") String username, @Param("keyword") String keyword);
	
	Optional<CustomerArea> findByOperation_User_UsernameAndName(String username, String name);
	
	Optional<CustomerArea> findByOperation_User_UsernameAndCode(String username, String code);
	
	/**
	 * Has no username filter, so it looks at the areas of every user.
	 */
	Optional<CustomerArea> findByName(String name);
	
	/**
	 * Counts across all users, with no username filter.
	 */
	long countByEmptyLocation(boolean emptyLocation);	

	List<CustomerArea> findByOperation_User_Username(String username, Pageable pageable);

	List<CustomerArea> findByOperation_User_UsernameAndEmptyLocation(String username, Boolean emptyLocation);

	List<CustomerArea> findByOperation_User_UsernameAndEmptyLocation(String username, Boolean emptyLocation, Pageable pageable);

	List<CustomerArea> findByOperation_User_UsernameAndOperation_Id(String username, Long operationId, Pageable pageable);

	long countByOperation_User_UsernameAndOperation_Id(String username, Long operationId);

	long countByOperation_User_UsernameAndEmptyLocation(String username, Boolean emptyLocation);

	/**
	 * Also counts across all users, and both conditions must hold.
	 */
	long countByEmptyLocationAndStatus(Boolean emptyLocation, String status);

	/**
	 * The user's areas that have an order starting on startDate. An order names its area in the
	 * "detect" entry of customfields, matched here as a substring, as findDetect does.
	 */
	@Query("SELECT c FROM CustomerArea c WHERE c.operation.user.username = :username AND EXISTS (SELECT od.id FROM OrderProduct od WHERE od.operation.user.username = :username AND od.startDate = :startDate AND od.customfields LIKE CONCAT('%', c.name, '%')) ORDER BY c.id DESC")
	List<CustomerArea> findStartDate(@Param("username") String username, @Param("startDate") String startDate, Pageable pageable);

	/**
	 * Same filter as findStartDate.
	 */
	@Query("SELECT COUNT(c) FROM CustomerArea c WHERE c.operation.user.username = :username AND EXISTS (SELECT od.id FROM OrderProduct od WHERE od.operation.user.username = :username AND od.startDate = :startDate AND od.customfields LIKE CONCAT('%', c.name, '%'))")
	long countStartDate(@Param("username") String username, @Param("startDate") String startDate);
}
