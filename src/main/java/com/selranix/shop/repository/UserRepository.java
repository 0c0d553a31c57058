/*
 * Spring Data repository for User rows. It offers direct lookups by username, email, id or
 * credentials, and id-only existence checks. It also queries the users whose parent has a given
 * username. Each paged list query comes with a count query using the same filter, so a caller
 * fetches one page with a Pageable and the total with the matching count. Spring builds every
 * method from its name or its @Query text.
 */
package com.selranix.shop.repository;

import com.selranix.shop.domain.store.salesman.TmpUser;
import com.selranix.shop.domain.store.salesman.User;

import java.util.List;
import java.util.Optional;

import javax.transaction.Transactional;

import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.repository.Modifying;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.CrudRepository;
import org.springframework.data.repository.query.Param;
import org.springframework.stereotype.Repository;

@Repository
public interface UserRepository extends CrudRepository<User, Long> {

	User findByUsername(String username);

	User findByEmail(String email);

	/**
	 * Overload of CrudRepository.findById that takes a primitive id and returns the entity itself,
	 * or null when absent, instead of an Optional.
	 */
	User findById(long id);

	/**
	 * Derived equality on both columns, so the password argument must be in exactly the form the
	 * column stores.
	 */
	Optional<User> findByUsernameAndPassword(String username, String password);

	/**
	 * Matches when any one of username, phone or email is already taken; a single-value return, so
	 * several matching users make the query fail, and none gives null.
	 */
	@Query("SELECT id FROM User u WHERE  u.username= :username  OR u.phone = :phone  OR u.email = :email")
	Long findExist(@Param("username") String username, @Param("email") String email, @Param("phone") String phone);

	/**
	 * Returns the id of the user with this exact username, or null when none exists. The email and
	 * phone variants below work the same way.
	 */
	@Query("SELECT id FROM User u WHERE  u.username= :username ")
	Long findExistUsername(@Param("username") String username);

	@Query("SELECT id FROM User u WHERE  u.email= :email ")
	Long findExistEmail(@Param("email") String email);

	@Query("SELECT id FROM User u WHERE  u.phone= :phone ")	
	Long findExistPhone(@Param("phone") String phone);

	/**
	 * One page of the users whose parent has this username, highest id first. countDataManager
	 * gives the total for the same filter.
	 */
	@Query("SELECT u FROM User u WHERE  u.parent.username = :username ORDER BY u.id DESC")
	List<User> findListDataManager(@Param("username") String username, Pageable pageable);

	@Query("SELECT COUNT(u) FROM User u WHERE  u.parent.username = :username ")
	long countDataManager(@Param("username") String username);

	Optional<User> findByUsernameAndId(String username, long id);

	Optional<User> findByParent_UsernameAndId(String username, long id);

	@Query("SELECT u.id FROM User u WHERE  u.parent.username = :username ")
	List<Long> findIdOfParent(@Param("username") String username);

	/**
	 * Each keyword reference becomes %keyword%, so it matches anywhere in username, email or
	 * phone; for example, 'ab' matches the username 'cabx'. The Java parameter parentId is bound
	 * to :username, so it takes the parent's username.
	 */
	@Query("SELECT u FROM User u WHERE\n" + " 		u.parent.username = :username\n"
			+ " 		AND ( (u.username LIKE %:keyword%) OR (u.email LIKE %:keyword%) OR (u.phone LIKE %:keyword%)   )\n")
	List<User> searchListDataManager(@Param("username") String parentId, @Param("keyword") String keyword,
                                     Pageable paged);

	/**
	 * Total count for the filter that searchListDataManager pages through.
	 */
	@Query("SELECT COUNT(u) FROM User u WHERE\n" + " 		u.parent.username = :username\n"
			+ " 		AND ( (u.username LIKE %:keyword%) OR (u.email LIKE %:keyword%) OR (u.phone LIKE %:keyword%)   )\n")
	long countListDataManager(@Param("username") String parentId, @Param("keyword") String keyword);

	@Modifying
	@Transactional
	@Query(value = "DELETE FROM  users WHERE  id = :id", nativeQuery = true)
	void deleteId(@Param("id") long id);

	/**
	 * Returns the user named loginedUser only if that user's parent has the given username, and
	 * null otherwise.
	 */
	@Query("SELECT u FROM User u WHERE  u.parent.username = :username AND u.username = :loginedUser ")
	User findOpids(@Param("username") String username, @Param("loginedUser") String loginedUser);

	/**
	 * The inner join on operationIds keeps only users linked to the operation with this id.
	 */
	@Query("SELECT u FROM User u INNER JOIN  u.operationIds op WHERE ( u.parent.username = :username) AND (op.id = :id)")
	List<User> getUserOfOp(@Param("username") String username, @Param("id") Long id);

	User findByParent_UsernameAndUsername(String parent_username, String username);

	/**
	 * COALESCE turns the empty max into 0: no user with that username gives 0, and a single match
	 * with id 7 gives 7.
	 */
	@Query("SELECT COALESCE(max(u.id), 0) FROM User u WHERE u.username = :username")
	long maxId(@Param("username") String username);

	List<User> findByParent_Username(String parent_username);

	long countByParent_Username(String parent_username);

	/**
	 * Users linked to any operation whose id appears in the list.
	 */
	List<User> findByOperationIdsIn(List<Long> ids);

	User findByParent_UsernameAndUserId(String username, String sale);

	/**
	 * Like getUserOfOp, but also requires userId to equal uid. Single result, null when none
	 * matches.
	 */
	@Query("SELECT u FROM User u INNER JOIN  u.operationIds op WHERE ( u.parent.username = :username) AND (op.id = :id) AND (u.userId = :uid)")
	User getUserUid(String username, long id, String uid);

    /**
     * DISTINCT keeps each user once when the role join yields several rows for it. Results are
     * ordered by highest id first.
     */
    @Query("SELECT DISTINCT(u) FROM User u INNER JOIN  u.role role WHERE ( u.parent.username = :username) AND (role.name= :role) ORDER BY u.id DESC")
    List<User> findUserRole(@Param("username") String username, @Param("role") String role);

    /**
     * Same join as the two-argument getUserOfOp, narrowed to one employee username.
     */
    @Query("SELECT u FROM User u INNER JOIN  u.operationIds op WHERE ( u.parent.username = :username) AND (op.id = :id) AND u.username= :employee")
	List<User> getUserOfOp(@Param("username") String username, @Param("id") long id, @Param("employee") String employee);
    
    
    /**
     * Each element is a user id, typed as Object.
     */
    @Query("SELECT u.id FROM User u WHERE u.parent.username = :username")
    List<Object> findAllEmployeeId(@Param("username") String Username);
    
    /**
     * Constructor expression that builds a TmpUser from role, username, password and parent only,
     * not a managed User. Returns null when no row matches.
     */
    @Query("SELECT new com.selranix.shop.domain.store.salesman.TmpUser(u.role ,u.username, u.password, u.parent) FROM User u WHERE u.username = :username")
    TmpUser getUser(@Param("username") String username);

    /**
     * Counts the parent's users that have this phone; 0 means none of them uses it.
     */
    long countByParent_UsernameAndPhone(String parent_username, String phone);

    long countByParent_UsernameAndEmail(String parent_username, String email);
}
