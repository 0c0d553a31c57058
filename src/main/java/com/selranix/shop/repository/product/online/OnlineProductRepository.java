/*
 * Read-side product queries for storefronts: derived lookups by owner, id, publicity, locale or
 * category, and JPQL searches that share a base filter of owner username, buy above zero, locale
 * and publicity. Several queries build ProductThumb objects through constructor expressions, so
 * only id, name, sold_price, description, imageUrl and money are read instead of whole entities.
 * Count methods repeat the filter of a list query so that a page of results can be paired with its
 * total.
 */
package com.selranix.shop.repository.product.online;

import com.selranix.shop.domain.store.product.Product;
import com.selranix.shop.repository.address.inf.ProductThumb;

import java.util.List;
import java.util.Optional;

import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.CrudRepository;
import org.springframework.data.repository.query.Param;
import org.springframework.stereotype.Repository;

@Repository
public interface OnlineProductRepository extends CrudRepository<Product, Long> {

    /**
     * Returns empty unless a product with this id belongs to the named user and carries the given
     * publicity flag.
     */
    Optional<Product> findByUser_UsernameAndIdAndPublicity(final String username, 
    													   final long id, 
    													   final boolean publicity);
    
    /**
     * All products of one owner with the given publicity, newest id first; unlike the JPQL
     * queries, it applies no buy or locale filter.
     */
    List<Product> findByUser_UsernameAndPublicityOrderByIdDesc(final String username,
    												final boolean publicity,
    												final Pageable pageable);
    
    /**
     * Projects each matching product into a ProductThumb, so the order of the constructor
     * arguments must match a ProductThumb constructor.
     */
    @Query("SELECT new com.selranix.shop.repository.address.inf.ProductThumb("
            + " p.id,"
            + "p.name,"
            + "p.sold_price,"
            + "p.description,"
            + "p.imageUrl,"
            + "p.money) "
    		+ "  FROM Product p "
            + " INNER JOIN p.user u "
            + " WHERE u.username = :username "
            + " AND p.buy > 0 "
            + " AND p.locale = :locale "
            + " AND p.publicity = :publicity"
            +" ORDER BY p.id DESC")
    List<ProductThumb> topProduct(
    		@Param("username") final String username, 
    		@Param("locale")  final String locale, 
    		@Param("publicity") final boolean publicity,
    		final Pageable pageable);
    
    /**
     * Same projection and base filter as topProduct, narrowed to a single category id.
     */
    @Query("SELECT "
    		+ " new com.selranix.shop.repository.address.inf.ProductThumb("
            + " p.id,"
            + "p.name,"
            + "p.sold_price,"
            + "p.description,"
            + "p.imageUrl,"
            + "p.money) "
    		+ " FROM Product p "
            + " INNER JOIN p.user u "
            + " WHERE u.username = :username " 
            + " AND p.buy > 0 " 
            + " AND p.locale = :locale "
            + " AND p.category.id = :id "
            + " AND p.publicity = :publicity"
            + " ORDER BY p.id DESC")
    List<ProductThumb> topProductOfCate(
    		@Param("username") final String username, 
    		@Param("locale") final String locale, 
    		@Param("publicity") final boolean publicity,
    		@Param("id") final long id,
    		final Pageable pageable);
    
    /**
     * Across all owners, returns products with the given publicity sorted by the sale column,
     * highest first.
     */
    List<Product> findByPublicityOrderBySaleDesc(final boolean publicity,
    									final Pageable pageable);
    
    List<Product> findByPublicityOrderByIdDesc(final boolean publicity, 
    									final Pageable pageable);
    
    
     /**
      * Category_Id traverses the category association to its id; there is no owner filter.
      */
     List<Product> findByPublicityAndCategory_IdOrderByIdDesc(final boolean publicity, 
    		 													final long categoryId,
    		 													final Pageable pageable);
    
    /**
     * Ignores publicity, so it can return products that the publicity-checking lookups would not.
     */
    Optional<Product> findByUser_UsernameAndId(final String username, 
    										   final long id);
    
    /**
     * Spring Data binds %:keyword% as the keyword wrapped in % wildcards, so keyword "tea" matches
     * "Green tea" in any of name, description or detail.
     */
    @Query("SELECT p FROM Product p  "
            + " INNER JOIN p.user u "
            + " WHERE u.username = :username "
            + " AND p.buy > 0 "
            + " AND p.locale = :locale "
            + " AND (p.name LIKE %:keyword% "
            + "OR p.description  LIKE %:keyword% "
            + "OR p.detail LIKE %:keyword% "
            + " ) "
            + " AND p.publicity = :publicity"
            +" ORDER BY p.id DESC")
    List<Product> searchProduct(
    		@Param("username") final String username, 
    		@Param("locale")  final String locale, 
    		@Param("publicity") final boolean publicity,
    		@Param("keyword")final String keyword,
    		final Pageable pageable);

    /**
     * Counts with the same WHERE clause as searchProduct, without ORDER BY. With a count of 45 and
     * pages of 20, pages 0 to 2 exist and the last one holds 5 rows.
     */
    @Query("SELECT COUNT(p) FROM Product p  "
            + " INNER JOIN p.user u "
            + " WHERE u.username = :username "
            + " AND p.buy > 0 "
            + " AND p.locale = :locale "
            + " AND (p.name LIKE %:keyword% "
            + "OR p.description LIKE %:keyword% "
            + "OR p.detail LIKE %:keyword%"
            + " ) "
            + " AND p.publicity = :publicity")
    long countSearchProduct(
    		@Param("username") final String username, 
    		@Param("locale")  final String locale, 
    		@Param("publicity") final boolean publicity,
    		@Param("keyword")final String keyword);
    
    /**
     * Full-entity overload of topProductOfCate that also drops the product whose id equals id2;
     * for example, it returns other products of category 5 while excluding product 12.
     */
    @Query("SELECT p FROM Product p "
            + " INNER JOIN p.user u "
            + " WHERE u.username = :username "
            + " AND p.buy > 0 "
            + " AND p.category.id = :id "
            + " AND p.locale = :locale "
            + " AND p.id != :id2"
            + " AND p.publicity = :publicity"
            + " ORDER BY p.id DESC")
    List<Product> topProductOfCate(
    		@Param("username") final String username, 
    		@Param("locale") final String locale, 
    		@Param("publicity") final boolean publicity, 
    		@Param("id") final long id,
			@Param("id2") final long id2,
    		final Pageable pageRequest);
    
    Optional<Product> findByUser_UsernameAndIdAndAndPublicity(final String username, final long id, final boolean publicity);

    /**
     * Looks up one owner's product by id and locale, with no publicity condition.
     */
    Optional<Product> findByUser_UsernameAndIdAndLocale(final String username, final long id, final String locale);

    /**
     * Thumb projection of one producer's products for the owner, newest id first.
     */
    @Query("SELECT new com.selranix.shop.repository.address.inf.ProductThumb("
            + " p.id,"
            + "p.name,"
            + "p.sold_price,"
            + "p.description,"
            + "p.imageUrl,"
            + "p.money) "
            + " FROM Product p "
            + " INNER JOIN p.user u "
            + " WHERE u.username = :username "
            + " AND p.buy > 0 "
            + " AND p.producer.id = :id "
            + " AND p.locale = :locale "
            + " AND p.publicity = :publicity"
            +" ORDER BY p.id DESC")
    List<ProductThumb> topProductOfProducer(
            @Param("username") final String username,
            @Param("locale") final String locale,
            @Param("publicity") final boolean publicity,
            @Param("id") final long id,
            final Pageable pageRequest);

    /**
     * Uses the same filter as topProductOfProducer, so the two can be paired as a page and its
     * total.
     */
    @Query("SELECT COUNT(p) FROM Product p "
            + " INNER JOIN p.user u "
            + " WHERE u.username = :username "
            + " AND p.buy > 0 "
            + " AND p.producer.id = :id "
            + " AND p.locale = :locale "
            + " AND p.publicity = :publicity")
    long countProductOfProducer(
            @Param("username") final String username,
            @Param("locale") final String locale,
            @Param("publicity") final boolean publicity,
            @Param("id") final long id);

    /**
     * Keeps the owner's products whose id is in viewedProduct and that are unexpired and in stock.
     * A stored expired of -1 passes regardless of the argument; otherwise it must exceed :expired.
     * Stock means buy exceeds sale + lostgoods + error + returnproduct, so buy 10 passes against
     * 6+1+1+1 = 9 but fails against 6+1+1+2 = 10. No locale, publicity or ordering applies, so
     * result order is left to the database.
     */
    @Query("SELECT new com.selranix.shop.repository.address.inf.ProductThumb("
            + " p.id,"
            + "p.name,"
            + "p.sold_price,"
            + "p.description,"
            + "p.imageUrl,"
            + "p.money) "
            + " FROM Product p "
            + " WHERE p.user.username = :username"
            + " AND (( p.expired=-1 ) OR (p.expired> :expired))"
            + " AND p.buy > (p.sale + p.lostgoods + p.error + p.returnproduct)"
            + " AND p.id IN :viewedProduct")
     List<ProductThumb> findListId(@Param("username") final String username,
                                      @Param("expired") final long expired,
                                   @Param("viewedProduct") final List<Long> viewedProduct);


    /**
     * Keyword search plus an inclusive sold_price window; the query text is the same as
     * OnlineFilterProductRepository.searchProductPrice.
     */
    @Query("SELECT p FROM Product p "
            + " INNER JOIN p.user u "
            + " WHERE u.username = :username "
            + " AND p.buy > 0 "
            + " AND p.locale = :locale "
            + " AND (p.name LIKE %:keyword% "
            + " OR p.description  LIKE %:keyword% "
            + " OR p.detail LIKE %:keyword% "
            + " ) "
            + " AND p.sold_price >= :fromprice "
            + " AND p.sold_price <= :fromto "
            + " AND p.publicity = :publicity"
            +" ORDER BY p.id DESC")
    List<Product> searchProductPrice(
            @Param("username") final String username,
            @Param("locale") final String locale,
            @Param("publicity") final boolean publicity,
            @Param("keyword") final String keyword,
            @Param("fromprice") double fromprice,
            @Param("fromto") final double frompriceTo,
            final Pageable pageable);


}
