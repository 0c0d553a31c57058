/*
 * Spring Data repository for ImportGoods records, each reached through its operation's user and
 * filtered by status, id or a createdate suffix. Finished-state methods join the related buy
 * products and test their 'Kết thúc' status rather than the import's own status. Paged list
 * methods have matching count methods, so a caller can build a page and its total from the same
 * filter.
 */
package com.selranix.shop.repository.transaction;

import com.selranix.shop.domain.store.transaction.supplier.ImportGoods;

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
public interface ImportGoodsRepository extends CrudRepository<ImportGoods, Long> {
    /**
     * Returns one entity: null when nothing matches, and Spring Data raises an
     * incorrect-result-size error when several of the user's imports share the status.
     */
    ImportGoods findByStatusAndOperation_User_Username(String status, String username);

    List<ImportGoods> findByOperation_User_Username(String username);

    List<ImportGoods> findByOperation_User_UsernameOrderByIdDesc(String username, Pageable pageable);

    /**
     * Spring Data wraps status as %status%, so this is a substring match, and an empty string
     * matches every non-null status; countByStatusLike applies the same filter for the paging
     * total.
     */
    @Query("SELECT s FROM ImportGoods s WHERE s.operation.user.username = :username AND s.status LIKE %:status% ORDER BY s.id DESC")
    List<ImportGoods> findByStatusLike(@Param("username") String username, @Param("status") String status,
            Pageable pageable);

    @Query("SELECT COUNT(s) FROM ImportGoods s WHERE s.operation.user.username = :username AND s.status LIKE %:status%")
    long countByStatusLike(@Param("username") String username, @Param("status") String status);

    /**
     * The inner join yields an import once per joined buy product with the 'Kết thúc' status, and
     * imports with no buy products never appear; countFinish counts those same joined rows, so an
     * import with three such buy products counts as three.
     */
    @Query("SELECT s FROM ImportGoods s INNER JOIN s.buyproduct b  WHERE s.operation.user.username = :username AND b.status ='Kết thúc'")
    List<ImportGoods> findFinish(@Param("username") String username, Pageable pageable);

    @Query("SELECT COUNT(s) FROM ImportGoods s INNER JOIN s.buyproduct b  WHERE s.operation.user.username = :username AND b.status ='Kết thúc'")
    long countFinish(@Param("username") String username);

    /**
     * Adds a createdate suffix match to the countFinish filter.
     */
    @Query("SELECT COUNT(s) FROM ImportGoods s INNER JOIN s.buyproduct b  WHERE s.operation.user.username = :username AND s.createdate LIKE %:month_year AND b.status ='Kết thúc'")
    long countAllFinish(@Param("username") String username, @Param("month_year") String month_year);

    long countByOperation_User_Username(String username);

    long countByOperation_User_UsernameAndStatus(String username, String status);

    long countByOperation_User_UsernameAndOperation_IdAndStatus(String username, long staffOd, String status);

    /**
     * Derived delete: matching entities are loaded and removed one by one.
     */
    @Modifying
    @Transactional
    void deleteByOperation_User_UsernameAndId(String username, long id);

    @Modifying
    @Transactional
    void deleteAllByOperation_User_Username(String username);

    Optional<ImportGoods> findByOperation_User_UsernameAndId(String username, long id);

    /**
     * Returns only ids, typed as plain objects.
     */
    @Query("SELECT id from ImportGoods i WHERE i.operation.user.username = :username ")
    List<Object> getAllOfUser(@Param(value = "username") String username);

}
