/*
 * Spring Data repository for Product entities, where most queries are limited to one owner by
 * username. Paged list methods mostly sort newest first by id, and many have a count method with
 * the same filter so callers can size their pages. "Imported" queries keep only products with buy
 * > 0. Stock queries compare buy with the sum of sale, lostgoods, error and, in some queries,
 * returnproduct. Expiry queries take a cutoff value and treat expired = -1 as a product that never
 * expires.
 */
package com.selranix.shop.repository.product;

import com.selranix.shop.domain.store.product.Category;
import com.selranix.shop.domain.store.product.Product;

import java.util.List;
import java.util.Optional;
import java.util.Set;

import javax.transaction.Transactional;

import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.repository.Modifying;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.CrudRepository;
import org.springframework.data.repository.query.Param;
import org.springframework.stereotype.Repository;

@Repository
public interface ProductRepository extends CrudRepository<Product, Long>{
	/**
	 * Unpaged; returns every product of the owner.
	 */
	List<Product> findByUser_Username(String username);
	/**
	 * Page size and offset come from the Pageable, and the order is fixed by the method name as id
	 * descending.
	 */
	List<Product> findByUser_UsernameOrderByIdDesc(String username, Pageable  pageable);
	
	/**
	 * buy > 0 keeps only products with at least one unit bought; countImportedProduct applies the
	 * same filter for paging totals.
	 */
	@Query(value="SELECT DISTINCT(p) FROM Product p WHERE p.user.username = :username AND p.buy > 0 ORDER BY p.id DESC")
	List<Product> findImportedProduct(@Param("username") String username, Pageable pageable);
	
	/**
	 * One search string is tested two ways: as a substring of the name and as an exact code. For
	 * example, "ab" matches the name "cabin" and the code "ab", but not the code "abc".
	 * countImportedProductName uses the same filter.
	 */
	@Query(value="SELECT DISTINCT(p) FROM Product p  WHERE (p.user.username = :username)  AND ((p.name LIKE '%'||:name||'%' )  OR (p.code = :name)) AND (p.buy > 0) ORDER BY p.id DESC")
	List<Product> findImportedProductName(@Param("name") String name, @Param("username") String username, Pageable pageable);
	
	/**
	 * Highest sale count first, so the first page holds the best-selling imported products.
	 */
	@Query(value="SELECT DISTINCT(p) FROM Product p  WHERE (p.user.username = :username)  AND (p.buy > 0) ORDER BY p.sale DESC")
	List<Product> orderSale(@Param("username") String username, Pageable pageable);
	
	@Query(value="SELECT COUNT(p) FROM Product p WHERE p.user.username = :username AND p.buy > 0")
	long countImportedProduct(@Param("username") String username);
	
	@Query(value="SELECT COUNT(p) FROM Product p  WHERE p.user.username = :username  AND( (p.name LIKE '%'||:name||'%' )  OR ( p.code = :name) )  AND p.buy > 0")
	long countImportedProductName(@Param("name") String name, @Param("username") String username);
	
	/**
	 * Not filtered by owner, so products of every user in the category are returned.
	 */
	List<Product> findByCategory(Category category, Pageable pageable);
	long countByName(String name);
	long countByUser_Username(String username);
	/**
	 * Same result as countByUser_Username, written as explicit JPQL.
	 */
	@Query(value="SELECT COUNT(p) FROM Product p WHERE p.user.username = :user")
	long countByUser(@Param("user") String user);
	
	/**
	 * The constructor expression fills only buy, purchase_price and money, so it needs a matching
	 * three-argument Product constructor, and the results are not managed entities. It is an
	 * unpaged overload of the paged findImportedProduct above.
	 */
	@Query(value="SELECT new com.selranix.shop.domain.store.product.Product(p.buy,p.purchase_price,p.money) FROM Product p WHERE p.user.username = :username AND p.buy > 0")
	List<Product> findImportedProduct(@Param("username") String username);

	/**
	 * %:name% is Spring Data syntax that wraps the bound value in wildcards. Unlike the imported
	 * queries, there is no buy condition here.
	 */
	@Query(value="SELECT p FROM Product p WHERE (p.user.username = :username)  AND (p.name LIKE %:name%) ORDER BY p.id DESC")
	List<Product> searchImportedProductName(@Param("username") String username, @Param("name") String name, Pageable pageable);
	
	@Query(value="SELECT DISTINCT(p) FROM Product p  WHERE (p.user.username = :username)  AND (p.name LIKE %:name%) ORDER BY p.id DESC")
	List<Product> searchImportedProductName(@Param("username") String username, @Param("name") String name);
	
	/**
	 * The wildcard is only in front, so createdate must end with the given text. The caller must
	 * therefore pass year in the same form as the end of the stored value.
	 * findImportedProductInMonthYear matches month_year the same way.
	 */
	@Query(value="SELECT new com.selranix.shop.domain.store.product.Product(p.buy,p.purchase_price,p.money) FROM Product p WHERE p.user.username = :username AND p.buy > 0 AND p.createdate LIKE %:year")
	List<Product> findImportedProductInYear(@Param("username") String username, @Param("year") String year);
	@Query(value="SELECT new com.selranix.shop.domain.store.product.Product(p.buy,p.purchase_price,p.money) FROM Product p WHERE p.user.username = :username AND p.buy > 0 AND p.createdate LIKE %:month_year")
	List<Product> findImportedProductInMonthYear(@Param("username") String username, @Param("month_year") String month_year);
	
	/**
	 * Returns partial Products holding only sale and money, for products with at least one sale.
	 */
	@Query(value="SELECT new com.selranix.shop.domain.store.product.Product(p.sale,p.money) FROM Product p WHERE p.user.username = :username AND p.sale > 0")
	List<Product> findsaledProduct(@Param("username") String username);
	
	/**
	 * Count that pairs with the paged, case-insensitive name search below.
	 */
	long countByUser_UsernameAndNameContainingIgnoreCase(String username, String name);

	List<Product> findByUser_UsernameAndNameContainingIgnoreCaseOrderByIdDesc(String username, String name, Pageable pageable);

	@Modifying
	@Transactional
	void deleteByUser_UsernameAndId(String username, long id);

	/**
	 * Spring Data ignores "All" between delete and By, so this derives the same query as
	 * deleteByUser_Username.
	 */
	@Modifying
	@Transactional
	void deleteAllByUser_Username(String username);
	
	@Modifying
	@Transactional
	void deleteByUser_Username(String username);
	
	/**
	 * Empty when the id exists but belongs to another user, so it also works as an ownership
	 * check.
	 */
	Optional<Product> findByUser_UsernameAndId(String username, long id);

	/**
	 * Joins through the buyProduct collection, and the Set removes the duplicates produced when
	 * several buy lines have the status.
	 */
	Set<Product> findByUser_UsernameAndBuyProduct_Status(String username, String status);
	
	/**
	 * Filters by category id. The provider and producer versions below work the same way, and
	 * their counts are the countByUser_UsernameAnd... methods further down.
	 */
	List<Product> findByUser_UsernameAndCategory_IdOrderByIdDesc(String username, long category, Pageable pageable);
	List<Product> findByUser_UsernameAndProvider_IdOrderByIdDesc(String username, long provider, Pageable pageable);
	List<Product> findByUser_UsernameAndProducer_IdOrderByIdDesc(String username, long producer, Pageable pageable);
	
	/**
	 * Not filtered by owner.
	 */
	long countByCategory_Id(long categoryID);
	//count product for categoy
	
	@Query(value="SELECT COUNT(p) FROM Product p  WHERE ( (p.expired < :expired)  AND (p.expired > -1)  AND (p.user.username = :username) AND (p.checkedpired = false) AND ( p.buy > (p.sale + p.lostgoods + p.error) ) )")
	long countExpired(@Param("username") String username, @Param("expired") long expired);

	/**
	 * expired > -1 leaves out products with no expiry. Stock left is buy minus sale, lostgoods and
	 * error, with returnproduct not subtracted. Example: buy 10, sale 6, lostgoods 1, error 1
	 * gives 10 > 8, so the product is kept; at sale 8 it is 10 > 10, so it is dropped.
	 * checkedpired = false leaves out products already marked.
	 */
	@Query(value="SELECT DISTINCT(p) FROM Product p  WHERE p.expired < :expired AND p.expired > -1  AND p.user.username = :username AND p.buy > (p.sale + p.lostgoods + p.error) AND p.checkedpired = false")
	List<Product> findExpired(@Param("username") String username, @Param("expired") long expired, Pageable pageable);
    
    /**
     * Same expiry and stock test as findExpired, but it does not check checkedpired and is
     * unpaged, so already-checked products are included.
     */
    @Query(value="SELECT p FROM Product p  WHERE p.expired < :expired  AND p.expired>-1  AND p.user.username = :username AND p.buy > (p.sale + p.lostgoods + p.error)")
    List<Product> expiredProduct(@Param("username") String username, @Param("expired") long expired);
    
    /**
     * Sold out means every unit bought is accounted for by sale, lostgoods, error and
     * returnproduct together.
     */
    @Query(value="SELECT p FROM Product p  WHERE p.user.username = :username AND p.buy = (p.sale + p.lostgoods + p.error + p.returnproduct)")
    List<Product> noProduct(@Param("username") String username);
    @Query(value="SELECT COUNT(p) FROM Product p  WHERE p.user.username = :username AND p.buy = (p.sale + p.lostgoods + p.error + p.returnproduct)")
    long countNoProduct(@Param("username") String username);
    
	long countByUser_UsernameAndCategory_Id(String username, long category);
	long countByUser_UsernameAndProvider_Id(String username, long provider);
	long countByUser_UsernameAndProducer_Id(String username, long proder);
	
	
	/**
	 * Both terms are tested as substrings of both name and code, so a product matching either term
	 * is returned once because of DISTINCT.
	 */
	@Query(value="SELECT DISTINCT(p) FROM Product p  WHERE (p.user.username = :username)  AND ((p.name LIKE '%'||:name||'%' )  OR (p.code LIKE '%'||:name||'%')  OR (p.name LIKE '%'||:name2||'%' )  OR (p.code LIKE '%'||:name2||'%') ) ORDER BY p.id DESC")
	List<Product> findNameCode(@Param("username") String username, @Param("name") String name1, @Param("name2") String name2, Pageable pageable);

	/**
	 * Returns null when the owner has no product with this code. If more than one row matches, the
	 * single-result call fails instead of picking one.
	 */
	@Query(value="SELECT p.id FROM Product p  WHERE ( p.user.username = :username)  AND p.code = :code")
	Long checkExistsCode(@Param("username") String username, @Param("code") String code);
	
	// find public product
	
	List<Product> findByUser_UsernameAndQuickorderOrderByIdDesc(String username,boolean bl,Pageable pageable);
	
	
	/**
	 * In stock here subtracts returnproduct as well, unlike findExpired.
	 */
	@Query(value="SELECT p FROM Product p  WHERE p.user.username = :username AND p.quickorder = :quickorder AND p.buy > (p.sale + p.lostgoods + p.error + p.returnproduct) ORDER BY p.id DESC")
	List<Product> quickOrder(@Param("username") String username, @Param("quickorder") boolean quickorder, Pageable page);

	List<Product> findByUser_UsernameAndQuickorderAndCategory_CategoryNameOrderByIdDesc(String username,boolean bl,String category_name , Pageable pageable);
	
	/**
	 * Keeps products that never expire (-1) or expire after the cutoff and still have stock,
	 * within one category and unpaged.
	 */
	@Query(value="SELECT p FROM Product p  WHERE p.user.username = :username AND p.quickorder = :quickorder AND (( p.expired=-1 ) OR (p.expired> :expired)) AND p.buy > (p.sale + p.lostgoods + p.error + p.returnproduct) AND p.category.id= :id ORDER BY p.id DESC")
	List<Product> getProductOfCategory(@Param("username") String username, @Param("quickorder") boolean quickorder, @Param("id") long id, @Param("expired") long expired);
	
	/**
	 * The \t in the string is only whitespace. The filter is quickOrder's stock test plus the
	 * unexpired check from getProductOfCategory.
	 */
	@Query(value="SELECT COUNT(p) FROM Product p WHERE p.quickorder = :quickorder  AND p.user.username = :username  AND (( p.expired=-1 ) OR (p.expired> :expired))\tAND p.buy > (p.sale + p.error + p.lostgoods + p.returnproduct )")
	long countPublic(@Param("username") String username, @Param("quickorder") boolean quickorder, @Param("expired") long expired);
	
	/**
	 * countPublic's filter with an added name substring match on keyword.
	 */
	@Query(value="SELECT COUNT(p) FROM Product p WHERE p.quickorder = :quickorder  AND p.user.username = :username  AND p.name LIKE %:keyword%  AND (( p.expired=-1 ) OR (p.expired> :expired))\tAND p.buy > (p.sale + p.error + p.lostgoods + p.returnproduct )")
	long countSearchPublic(@Param("username") String username, @Param("quickorder") boolean quickorder, @Param("keyword") String keyword, @Param("expired") long expired);

	/**
	 * Same shape as countPublic, but tested on publicity instead of quickorder. findPublicity
	 * below returns the matching page.
	 */
	@Query(value="SELECT COUNT(p) FROM Product p WHERE p.publicity = :publicity  AND p.user.username = :username  AND (( p.expired=-1 ) OR (p.expired> :expired))\tAND p.buy > (p.sale + p.error + p.lostgoods + p.returnproduct )")
	long countPublicity(@Param("username") String username, @Param("publicity") boolean publicity, @Param("expired") long expired);

	@Query(value="SELECT p FROM Product p WHERE p.publicity = :publicity  AND p.user.username = :username  AND (( p.expired=-1 ) OR (p.expired> :expired))\tAND p.buy > (p.sale + p.error + p.lostgoods + p.returnproduct ) ORDER BY p.id DESC")
	List<Product> findPublicity(@Param("username") String username, @Param("publicity") boolean publicity, @Param("expired") long expired, Pageable pageable);

	/**
	 * A zero sum of all quantity fields keeps only products that have never been bought, sold,
	 * returned, lost or marked in error.
	 */
	@Query(value="SELECT p FROM Product p WHERE p.user.username = :username \tAND (p.buy + p.sale + p.error + p.lostgoods + p.returnproduct )=0 ORDER BY p.id DESC")
	List<Product> noQualtity(String username);

	/**
	 * Products of the user that come from the provider, either directly or through one of their
	 * buy lines, newest first.
	 */
	@Query("SELECT DISTINCT p FROM Product p LEFT JOIN p.buyProduct b WHERE p.user.username = :username AND (p.provider.id = :id OR b.provider.id = :id) ORDER BY p.id DESC")
	List<Product> productOfProvider(@Param("username") String username, @Param("id") Long providerId, Pageable pageable);

	/**
	 * Same filter as productOfProvider.
	 */
	@Query("SELECT COUNT(DISTINCT p) FROM Product p LEFT JOIN p.buyProduct b WHERE p.user.username = :username AND (p.provider.id = :id OR b.provider.id = :id)")
	long countProductOfProvider(@Param("username") String username, @Param("id") long providerId);
}
