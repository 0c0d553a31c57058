/*
 * Reads a user's alerts by date and type, by id, or by checked flag, and marks all of a user's
 * alerts of one type as checked in a single bulk update.
 */
package com.selranix.shop.repository.clbalert;

import com.selranix.shop.domain.app.alert.ClbAlert;

import java.util.List;
import java.util.Optional;

import javax.transaction.Transactional;

import org.springframework.data.jpa.repository.Modifying;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.CrudRepository;
import org.springframework.data.repository.query.Param;
import org.springframework.stereotype.Repository;

@Repository
public interface ClbAlertRepository extends CrudRepository<ClbAlert, Long> {

    List<ClbAlert> findByUser_UsernameAndDateAndType(String username, String date, String type);


    Optional<ClbAlert> findByUser_UsernameAndId(String username, long id);

    List<ClbAlert> findByUser_UsernameAndChecked(String username, boolean checked);

    /**
     * After this runs, findByUser_UsernameAndChecked with false no longer returns alerts of that
     * type for the user; other types and other users are unchanged.
     */
    @Transactional
    @Modifying
    @Query("UPDATE ClbAlert p SET p.checked = 1 WHERE p.user.username = :username  AND p.type = :expired")
    void updateExpiredProductAlert(@Param("username") String username, @Param("expired") String expiredType);


}
