/*
 * Spring Data repository for OrderProduct, with most methods limited to orders whose operation
 * belongs to the given username. It covers paged listing with matching counts, lookups by id with
 * extra checks such as createTime, status or customer name, and counts by status or date string.
 * It also finds orders whose customfields text contains a detect string. Two bulk updates null out
 * the links from sale products and bills of lading to a user's orders. getMaxId and findNewOrder
 * work together so a caller can fetch only orders added after a known id.
 */
package com.selranix.shop.repository.transaction;

import com.selranix.shop.domain.store.order.OrderProduct;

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
public interface OrderRepository extends CrudRepository<OrderProduct, Long> {

    List<OrderProduct> findByOperation_User_Username(String username);

    List<OrderProduct> findByOperation_User_UsernameOrderByIdDesc(String username, Pageable pageable);

    /**
     * Case-insensitive substring search on the customer's full name, paged; the count method below
     * gives the matching total.
     */
    List<OrderProduct> findByOperation_User_UsernameAndCustomer_FullnameContainingIgnoreCase(String username,
            String searchText, Pageable pageable);

    long countByOperation_User_Username(String username);

    long countByOperation_User_UsernameAndCustomer_FullnameContainingIgnoreCase(String username, String searchText);

    Optional<OrderProduct> findByOperation_User_UsernameAndId(String username, long id);

    /**
     * Finds the order only when both id and createTime equal the arguments.
     */
    Optional<OrderProduct> findByOperation_User_UsernameAndIdAndCreateTime(String username, long id, long createTime);

    /**
     * Derived delete: matching orders are loaded and then removed one by one, so entity lifecycle
     * handling applies.
     */
    @Modifying
    @Transactional
    void deleteByOperation_User_UsernameAndId(String username, long id);

    @Modifying
    @Transactional
    void deleteAllByOperation_User_Username(String username);

    /**
     * This bulk update covers all of the user's orders and bypasses the persistence context, so
     * managed sale products and orders are not refreshed.
     */
    @Modifying
    @Transactional
    @Query("UPDATE Saleproduct s SET s.order = NULL WHERE s.order IN (SELECT op FROM OrderProduct op WHERE op.operation.user.username = :username)")
    void removeSaleproducts(@Param(value = "username") String username);

    /**
     * Bulk update like removeSaleproducts, nulling the order reference on every bill of lading
     * that points at one of the user's orders.
     */
    @Modifying
    @Transactional
    @Query("UPDATE BillOfLading b SET b.order = NULL WHERE b.order IN (SELECT op FROM OrderProduct op WHERE op.operation.user.username = :username)")
    void removeBillOfLading(@Param(value = "username") String username);

    /**
     * This one-argument overload counts every status except 'Kết thúc'; the two-argument overload
     * further down counts one exact status instead.
     */
    @Query("SELECT COUNT(od) FROM OrderProduct od WHERE  od.status != 'Kết thúc' AND od.operation.user.username = :username")
    long countNew(@Param(value = "username") String username);

    /**
     * The join with sale products counts an order once per finished sale product. The order and
     * the sale product must both have the 'Kết thúc' status, and createdate must end with
     * month_year.
     */
    @Query("SELECT COUNT(od) FROM OrderProduct od\tINNER JOIN od.saleproducts s  WHERE  od.status = 'Kết thúc'  AND od.operation.user.username = :username AND od.createdate LIKE %:month_year AND s.status = 'Kết thúc'")
    long countFinisedOrder(@Param(value = "username") String username, @Param(value = "month_year") String month_year);

    List<OrderProduct> findByOperation_User_UsernameAndStatusOrderByIdDesc(String username, String status,
            Pageable pageable);

    long countByOperation_User_UsernameAndStatus(String username, String status);

    @Query("SELECT id from OrderProduct i WHERE i.operation.user.username = :username ")
    List<Object> getAllOfUser(@Param(value = "username") String username);

    long countByOperation_User_UsernameAndOperation_IdAndStatus(String username, long staffId, String status);

    /**
     * Not limited to a user: returns orders of every user whose customer name equals fullname
     * exactly.
     */
    List<OrderProduct> findByCustomer_Fullname(String fullname);

    Optional<OrderProduct> findByOperation_User_UsernameAndCustomer_PhoneAndId(String username, Object phone,
            long orderoroduct_id);

    Optional<OrderProduct> findByOperation_User_UsernameAndCustomer_FullnameAndId(String username, String fullname,
            long order_id);

    /**
     * Same filter as the name-based fullname lookup just above, written as explicit JPQL with
     * exact name equality.
     */
    @Query("SELECT s from OrderProduct s WHERE s.operation.user.username = :username  AND s.customer.fullname = :fullname  AND s.id = :id ")
    Optional<OrderProduct> getOrderId(@Param(value = "username") String username, @Param(value = "fullname") String fullname,
            @Param(value = "id") long id);

    Optional<OrderProduct> findByOperation_User_UsernameAndIdAndCreateTimeAndStatus(String username, long id,
            long createTime, String status);

    /**
     * Returns the user's orders with ids above maxId, in no set order. For example, if getMaxId
     * returned 41, passing 41 returns only rows whose id is 42 or more.
     */
    @Query("SELECT s from OrderProduct s WHERE s.operation.user.username = :username  AND s.id > :maxId")
    List<OrderProduct> findNewOrder(@Param(value = "username") String username, @Param(value = "maxId") long maxId);

    /**
     * COALESCE turns the null MAX of a user without orders into 0, so the result fits a primitive
     * long, and passing it to findNewOrder returns all of that user's orders.
     */
    @Query("SELECT COALESCE(MAX(s.id), 0) FROM OrderProduct s WHERE s.operation.user.username = :username")
    long getMaxId(@Param(value = "username") String username);

    @Query("SELECT COUNT(od) FROM OrderProduct od WHERE  od.status = :status AND od.operation.user.username = :username")
    long countNew(@Param(value = "username") String username, @Param(value = "status") String status);

    @Query("SELECT od FROM OrderProduct od WHERE  od.status != 'Kết thúc' AND od.operation.user.username = :username  AND od.customfields LIKE %:detectOrder% ORDER BY od.id")
    List<OrderProduct> findDetect(@Param(value = "username") String username, @Param(value = "detectOrder") String detectOrder);

    long countByOperation_User_UsernameAndStartDate(String username, String startDate);

    /**
     * The path through billOfLading and shippingunit is an inner join, so orders without a bill of
     * lading or shipping unit are never counted.
     */
    @Query("SELECT COUNT(od) FROM OrderProduct od WHERE  od.status = :status AND od.operation.user.username = :username  AND od.billOfLading.shippingunit.id = :id")
    long countShippingunitId(@Param(value ="username") String username, @Param(value ="status") String status, @Param(value ="id") long id);

    long countByOperation_User_UsernameAndCreatedateAndKeyType(String username, String createdate, String keyType);

    /**
     * Counts across all users and gives the same number as countDetectUnfinished.
     */
    @Query("SELECT COUNT(od) FROM OrderProduct od WHERE  od.status != 'Kết thúc' AND od.customfields LIKE %:detectOrder%")
    long findDetect(@Param(value = "detectOrder") String detectOrder);

	/**
	 * The second argument is compared for equality with status; unlike the paged overload, this
	 * returns every match.
	 */
	List<OrderProduct> findByOperation_User_UsernameAndStatusOrderByIdDesc(String username, String detectOrderText);


	/**
	 * Same filter as findDetect: the user's unfinished orders whose customfields contain detect.
	 */
	@Query("SELECT od FROM OrderProduct od WHERE  od.status != 'Kết thúc' AND od.operation.user.username = :username  AND od.customfields LIKE %:detect% ORDER BY od.id")
	List<OrderProduct> findByDetect(@Param("username") String username, @Param("detect") String detect);

	/**
	 * Count that matches findByDetect's filter.
	 */
	@Query("SELECT COUNT(od) FROM OrderProduct od WHERE  od.status != 'Kết thúc' AND od.operation.user.username = :username  AND od.customfields LIKE %:detect%")
	long countByDetect(@Param("username") String username, @Param("detect") String detect);

	/**
	 * Unfinished orders of any user whose customfields contain detect.
	 */
	@Query("SELECT COUNT(od) FROM OrderProduct od WHERE  od.status != 'Kết thúc' AND od.customfields LIKE %:detect%")
	long countDetectUnfinished(@Param("detect") String detect);

	/**
	 * Orders of the user with the given status that sell at least one of the products.
	 */
	@Query("SELECT COUNT(DISTINCT od) FROM OrderProduct od INNER JOIN od.saleproducts s WHERE od.operation.user.username = :username AND od.status = :status AND s.product.id IN :ids")
	long countFinishOfProduct(@Param("username") String username, @Param("ids") List<Long> productIds, @Param("status") String status);
}
