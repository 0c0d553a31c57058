/*
 * Spring Data repository for product categories scoped by owner. It offers name lookups, paged
 * listing and name search with counts, owner-scoped deletes, and queries that keep only categories
 * holding sellable products. Those product queries join categories to products and filter on
 * expiry, stock and publicity.
 */
package com.selranix.shop.repository.product;

import com.selranix.shop.domain.store.product.Category;
import com.selranix.shop.domain.store.salesman.User;

import java.util.List;
import java.util.Optional;

import javax.transaction.Transactional;

import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.repository.Modifying;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.CrudRepository;
import org.springframework.data.repository.query.Param;
import org.springframework.stereotype.Repository;

import validate.CategoryForm;

@Repository
public interface CateRepository extends CrudRepository<Category, Long>{

    Category findByCategoryName(String categoryName);

    List<Category> findByUser(final User user);

    Category findByCategoryNameAndUser(String name,User user);

    Category findByCategoryNameAndUser_Username(String name,String username);

    List<Category> findByUser_Username(final String username, Pageable pageable);

    List<Category> findAll(Pageable pageable);

    /**
     * Uses a hand-written LIKE with wildcards on both sides, and unlike the ContainingIgnoreCase
     * variant below, it applies no case folding.
     */
    @Query("SELECT category FROM Category category "
        + "WHERE "
        + "(category.user.username = :username "
        + "AND (category.categoryName LIKE %:categoryName% ))")
    List<Category> searchByUser_UsernameAndCategoryNameLike(@Param("username") final String username,
                                                            @Param("categoryName") final String categoryName , Pageable pageable);

    List<Category> findByUser_UsernameAndCategoryNameContainingIgnoreCase(final String username, String categoryName,Pageable pageable);

    long countByUser_Username(String username);
    long countByUser_UsernameAndCategoryNameContainingIgnoreCase(final String username, String categoryName);

    @Modifying
    @Transactional
    void deleteByUser_UsernameAndId(final String username, long id);

    @Modifying
    @Transactional
    void deleteAllByUser_Username(@Param("username") final String username);

    Optional<Category> findByUser_UsernameAndId(final String username, long id);

    /**
     * A category qualifies when at least one of its products passes every filter: expired is -1 or
     * later than the given value, stock remains, and quickorder matches. Stock remains when buy
     * exceeds sale plus lostgoods plus error. For example, buy 10 with sale 6, lostgoods 1 and
     * error 1 gives 10 > 8 and passes, while buy 8 fails.
     */
    @Query("SELECT DISTINCT(category) FROM Category category "
        + " INNER JOIN category.products p  "
        + " WHERE (category.user.username = :username " //category
        + " AND (( p.expired=-1 ) OR (p.expired> :expired)) AND ( p.buy > (p.sale + p.lostgoods + p.error) ) ) AND p.quickorder = :quickorder")//product
    List<Category> getCategoryProduct(@Param("username") final String username, @Param("expired") final long expired, @Param("quickorder") final boolean quickorder);

    /**
     * Applies the same expiry and stock test as above but filters on publicity instead of
     * quickorder, and DISTINCT removes repeats for categories with several matching products.
     */
    @Query("SELECT DISTINCT(category) FROM Category category "
        + " INNER JOIN category.products p  "
        + " WHERE (category.user.username = :username " //category
        + " AND (( p.expired=-1 ) OR (p.expired> :expired)) AND ( p.publicity= :publicity) AND ( p.buy > (p.sale + p.lostgoods + p.error) ) )")//product
    List<Category> getCategoryProduct(@Param("username") final String username, @Param("publicity") final boolean publicity, @Param("expired") final long expired);

    /**
     * Builds CategoryForm objects directly in the query through the id, name and image URL
     * constructor, only for categories with at least one product whose publicity is 1, newest id
     * first.
     */
    @Query("SELECT DISTINCT new validate.CategoryForm(category.id,category.categoryName,category.imageUrl) "
        + " FROM Category category "
        + " INNER JOIN category.products p "
        + "WHERE category.user.username = :username "
        + " AND p.publicity = 1 "
        + " ORDER BY category.id DESC")
    List<CategoryForm> listCategory(@Param("username") final String username,final Pageable pageable);

    /**
     * Returns only the name column, one element per category of the user.
     */
    @Query("SELECT category.categoryName FROM Category category "
        + " WHERE category.user.username = :username ")
    Object[] listAllName(@Param("username") final String username);

}
