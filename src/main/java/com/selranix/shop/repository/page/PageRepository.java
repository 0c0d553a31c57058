/*
 * Spring Data repository for Page entities owned by a user. It covers lookups by id or by alias
 * and status, paged listings filtered by status, purpose, locale and parent folder, keyword
 * search, and counts that match the listings. Each counting method repeats the filters of its list
 * method, so callers can work out page totals.
 */
package com.selranix.shop.repository.page;

import com.selranix.shop.domain.app.app.Page;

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
public interface PageRepository extends CrudRepository<Page, Long>{

    List<Page> findAllByUser_Username(String username);

    Optional<Page> findByUser_UsernameAndId(String username, long id);

    List<Page> findByUser_Username(final String username);

    List<Page> findByUser_Username(String username, Pageable pageable);

    long countByUser_Username(String username);

    /**
     * Looks up by alias and status alone, with no username filter, and countByAliasAndStatus at
     * the end counts the same pairs.
     */
    Optional<Page> findByAliasAndStatus(String alias, String status);

    @Modifying
    @Transactional
    void deleteByUser_UsernameAndId(final String username, long id);

    @Modifying
    @Transactional
    void deleteByUser_Username(final String username);

    Page findByUser_UsernameAndAliasAndStatus(String username,String alias,String status);

    /**
     * The %:keyword% form wraps the parameter in wildcards, so a page matches when the keyword
     * appears anywhere in title, description, content or status. Results come newest id first
     * within the requested page.
     */
    @Query("SELECT p FROM Page p WHERE  p.user.username = :username AND "
        + "( p.title LIKE %:keyword%  OR p.description LIKE %:keyword%  OR p.content LIKE %:keyword%  OR p.status LIKE %:keyword%) "
        +"ORDER BY p.id DESC")
    List<Page> search(@Param("keyword") String keyword,@Param("username") String username,Pageable pageable);

    /**
     * Uses the same filter as search without ordering, giving the total number of matches for that
     * search.
     */
    @Query("SELECT COUNT(p) FROM Page p WHERE  p.user.username = :username AND "
        + "( p.title LIKE %:keyword%  OR p.description LIKE %:keyword%  OR p.content LIKE %:keyword%  OR p.status LIKE %:keyword%)")
    long countSearch(@Param("keyword") String keyword,@Param("username") String username);

    long countByUser_UsernameAndStatusAndPurpose(final String username,final String status, final String purpose);

    List<Page> findByUser_UsernameAndStatusAndPurposeOrderByIdAsc(final String username,final String status, final String purpose,Pageable pageRequest);

    /**
     * Counts pages with status Public and purpose Blog under one parent folder id, across all
     * users.
     */
    @Query("SELECT COUNT(p) FROM Page p WHERE  ( p.status = 'Public'  AND p.purpose= 'Blog'  AND p.pageParent.id= :id)")
    long countPublic(@Param("id") long id);

    List<Page> findByUser_UsernameAndStatusAndPurpose(final String username,final String status, final String purpose,Pageable pageRequest);

    /**
     * Counts a user's public pages whose purpose is either Blog or Page, and findPublicPage
     * returns the same set ordered by ascending id.
     */
    @Query("SELECT COUNT(p) FROM Page p WHERE  ( p.status = 'Public'  AND p.user.username = :username AND (p.purpose= 'Blog' OR p.purpose= 'Page' ) )")
    long countPublicPage(@Param("username") String username);

    @Query("SELECT p FROM Page p WHERE  ( p.status = 'Public'  AND p.user.username = :username AND (p.purpose= 'Blog' OR p.purpose= 'Page' )) ORDER BY p.id ASC ")
    List<Page> findPublicPage(@Param("username") String username,Pageable pageRequest);

    List<Page> findByUser_UsernameOrderByIdDesc(final String username,Pageable pageRequest);

    List<Page> findByUser_UsernameAndPageParent_IdOrderByIdDesc(final String username,long pageParentId ,Pageable pageRequest);

    List<Page> findByUser_UsernameAndLocaleAndStatusAndPurpose(final String username, final String locale, final String status, final String purpose, Pageable pageRequest);

    long countByUser_UsernameAndPageParent_Id(String username, long pageParentId);

    /**
     * Takes the parent id as a boxed Long, unlike the primitive long used by the other parent-id
     * methods.
     */
    List<Page> findByUser_UsernameAndLocaleAndStatusAndPurposeAndPageParent_IdOrderByIdDesc(
        final String username, final String locale, final String status, final String purpose, final Long pageParentId, final Pageable pageRequest);

    long countByAliasAndStatus(String alias,String status);

}
