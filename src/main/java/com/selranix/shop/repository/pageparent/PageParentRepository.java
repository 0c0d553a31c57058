/*
 * Spring Data repository for PageParent folders owned by users, with paged listings, path lookups,
 * keyword search with its count, and a query for folders that hold blog pages.
 */
package com.selranix.shop.repository.pageparent;

import com.selranix.shop.domain.app.folder.PageParent;

import java.util.List;
import java.util.Optional;

import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.CrudRepository;
import org.springframework.data.repository.query.Param;
import org.springframework.stereotype.Repository;

@Repository
public interface PageParentRepository extends CrudRepository<PageParent, Long>{

    List<PageParent> findAll(Pageable pageable);
    List<PageParent> findAllByUser_Username(String username, Pageable pageable);
    /**
     * Matches the path across all users, while findByUser_UsernameAndPath at the end limits the
     * match to one owner.
     */
    PageParent findByPath(String path);
    Optional<PageParent> findByIdAndUser_Username(long id,String username);
    long countByUser_Username(String username);
    List<PageParent> findAllByUser_Username(String username);

    /**
     * Wraps the keyword in wildcards and matches it against name, path, note and content, and
     * countSearch below repeats the filter to give the total.
     */
    @Query("SELECT p FROM PageParent p WHERE p.user.username = :username AND"
        + "( p.name LIKE %:keyword% OR "
        + " p.path LIKE %:keyword% OR "
        + " p.note LIKE %:keyword% OR "
        + " p.content LIKE %:keyword%)"
        + " ORDER BY p.id DESC")
    List<PageParent> search(@Param("keyword") String keyword,@Param("username") String username,Pageable pageable);

    @Query("SELECT COUNT(p) FROM PageParent p WHERE p.user.username = :username AND"
        + "( p.name LIKE %:keyword% OR "
        + " p.path LIKE %:keyword% OR "
        + " p.note LIKE %:keyword% OR "
        + " p.content LIKE %:keyword%)")
    long countSearch(@Param("keyword") String keyword,@Param("username") String username);

    /**
     * The inner join keeps only folders with at least one page of purpose Blog. DISTINCT collapses
     * the repeated folder rows that the join produces when a folder has several such pages.
     */
    @Query("SELECT DISTINCT folder FROM PageParent folder "
        + " INNER JOIN folder.pages page "
        + " WHERE folder.user.username = :username AND page.purpose = 'Blog' "
        + " AND folder.pages.size >0 "
        + " ORDER BY folder.id DESC")
    List<PageParent> findBlog(@Param("username") String username);

    Optional<PageParent> findByUser_UsernameAndPath(String username,String path);
}
