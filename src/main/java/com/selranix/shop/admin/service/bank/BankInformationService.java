/*
 * Reads bank information records scoped to the session user. findById matches on both username and
 * id, so an id owned by another user yields an empty Optional; findAll returns all of that user's
 * records.
 */
package com.selranix.shop.admin.service.bank;

import com.selranix.shop.domain.store.money.BankInformation;
import com.selranix.shop.repository.bill.BankInformationRepository;
import com.selranix.shop.service.impl.MySessionInfo;
import com.selranix.shop.user.service.common.UserRepositoryService;

import java.util.List;
import java.util.Optional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class BankInformationService extends UserRepositoryService {

    @Autowired
    BankInformationRepository bankInformationRepository;

    public BankInformationService(MySessionInfo mySessionInfo) {
        super(mySessionInfo);
    }

    public Optional<BankInformation> findById(long id) {
        return bankInformationRepository.findByUser_UsernameAndId(mySessionInfo.getUsername(), id);
    }

    public List<BankInformation> findAll() {
        return bankInformationRepository.findByUser_Username(mySessionInfo.getUsername());
    }
}
