/*
 * Repository for bank details tied to users. It lists every entry for a username, or fetches one
 * by id only when it belongs to that username.
 */
package com.selranix.shop.repository.bill;

import com.selranix.shop.domain.store.money.BankInformation;

import java.util.List;
import java.util.Optional;

import org.springframework.data.repository.CrudRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface BankInformationRepository extends CrudRepository<BankInformation,Long> {

    List<BankInformation> findByUser_Username(String username);

    Optional<BankInformation> findByUser_UsernameAndId(String username, long id);
}
