/*
 * Looks up, pages, searches, counts, deletes and updates customers, almost always scoped to the
 * owning user's username. Each search list method has a matching count method with the same filter
 * for pagination. Single-result methods that return Customer give null when nothing matches, while
 * the Optional variants give an empty Optional.
 */
package com.selranix.shop.repository.customer;

import com.selranix.shop.domain.store.transaction.customers.Customer;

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
public interface CustomerRepository extends CrudRepository<Customer, Long> {

    /**
     * Not scoped to a user, so if the same full name exists more than once, Spring Data raises an
     * exception instead of picking one.
     */
    public Customer findByFullname(String fullname);
    public Customer findByFullnameAndUser_Username(String fullname, String username);

    public List<Customer> findByUser_Username(String username);

    public Customer findByPhoneAndUser_Username(String phone, String username);

    public List<Customer> findByUser_UsernameOrderByIdDesc(String username, Pageable pageable);

    public Customer findByUser_UsernameAndFullname(String username, String name);

    /**
     * Matches the text against either the full name or the code with plain LIKE, so case
     * sensitivity follows the database collation, unlike the ContainingIgnoreCase methods below;
     * countFullnameCode repeats this filter.
     */
    @Query("SELECT c FROM Customer c  WHERE c.user.username = :username  AND ( c.fullname LIKE '%'||:fullname||'%'  OR (c.code LIKE '%'||:fullname||'%' ) ) ORDER BY c.id DESC")
    List<Customer> findFullnameCode(@Param("username") String username, @Param("fullname") String fullname, Pageable pageable);

    List<Customer> findByUser_UsernameAndFullnameContainingIgnoreCaseOrderByIdDesc(String username, String fullname, Pageable pageable);

    @Query("SELECT COUNT(c) FROM Customer c  WHERE c.user.username = :username  AND ( ( c.fullname LIKE '%'||:fullname||'%' )  OR ( c.code LIKE '%'||:fullname||'%' ) )")
    long countFullnameCode(@Param("username") String username, @Param("fullname") String fullname);

    long countByUser_UsernameAndFullnameContainingIgnoreCase(String username, String fullname);

    public List<Customer> findByUser_UsernameAndPhoneContainingIgnoreCase(String username, String phone, Pageable pageable);
    public long countByUser_UsernameAndPhoneContainingIgnoreCase(String user, String phone);

    public List<Customer> findByUser_UsernameAndEmailContainingIgnoreCase(String username, String email, Pageable pageable);
    public long countByUser_UsernameAndEmailContainingIgnoreCase(String username, String email);


    public long countByUser_Username(String username);

    /**
     * Scoping the delete by username as well as id leaves another user's customer with that id
     * untouched.
     */
    @Transactional
    @Modifying
    void deleteByUser_UsernameAndId(String username, long id);

    @Transactional
    @Modifying
    void deleteAllByUser_Username(String username);

    /**
     * Native SQL on the customer table, keyed by the user's id rather than the username; because
     * it is native, it skips JPA entity lifecycle handling and cascades.
     */
    @Transactional
    @Modifying
    @Query(value = "DELETE FROM customer WHERE  user_id = :id", nativeQuery = true)
    void deleteCustomerOfUser(@Param("id") long id);

    @Transactional
    @Modifying
    @Query("DELETE FROM Customer c WHERE c.id= :id")
    void deleteOfUser(@Param("id") long customerId);


    public Optional<Customer> findByUser_UsernameAndId(String username, long id);

    public Optional<Customer> findByUser_UsernameAndCode(String username, String code);

    @Query("SELECT c.id FROM Customer c WHERE c.user.username = :username")
    List<Long> getAllOfUser(@Param("username") String username);

    @Query("SELECT id FROM Customer c WHERE c.user.username = :username  AND c.code= :code")
    long findCustomerId(@Param("username") String username, @Param("code") String code);

    /**
     * Resets unused points to zero only when the customer id belongs to the named user. The
     * returned count is 1 on a match and 0 otherwise, for example when the id belongs to another
     * user's customer.
     */
    @Transactional
    @Modifying
    @Query("UPDATE Customer c SET c.unusedPoint = 0.0  WHERE c.user IN (SELECT u FROM User u WHERE u.username = :username)  AND c.id= :id")
    int updateUnused(@Param("username") String username, @Param("id") long id);

    Customer findByPhone(String phone);

    Optional<Customer> findByUser_UsernameAndPhone(String username, String phone);

    Optional<Customer> findByUser_UsernameAndPhoneAndFullname(String username, String phone, String fullname);
}
