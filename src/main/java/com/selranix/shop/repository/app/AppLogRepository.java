/*
 * Repository for AppLog rows. It returns one page of a username's logs, highest id first, and the
 * total count for that username for paging.
 */
package com.selranix.shop.repository.app;

import com.selranix.shop.domain.app.app.AppLog;

import java.util.List;

import org.springframework.data.domain.Pageable;
import org.springframework.data.repository.CrudRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface AppLogRepository extends CrudRepository<AppLog,Long> {

    List<AppLog> findByUsernameOrderByIdDesc(String username, Pageable paged);

    long countByUsername(String username);
}
