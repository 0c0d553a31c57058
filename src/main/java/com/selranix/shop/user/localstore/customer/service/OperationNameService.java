/*
 * Supplies an operation name for display: only for the "canhan" key type, it returns the name of
 * the first operation owned by the configured default user, and it returns an empty string in
 * every other case.
 */
package com.selranix.shop.user.localstore.customer.service;

import com.selranix.shop.admin.service.checkkey.CheckKeyService;
import com.selranix.shop.domain.store.money.operation.Operation;
import com.selranix.shop.h2database.H2Tool;
import com.selranix.shop.repository.customerarea.CustomerAreaRepository;
import com.selranix.shop.repository.operation.OperationRepository;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

@Service
public class OperationNameService {

    @Autowired
    H2Tool h2tool;

    @Value("${default.user}")
    private String defaultUser;

    @Autowired
    CustomerAreaRepository customerAreaRepository;

    @Autowired
    OperationRepository operationRepository;

    @Autowired
    CheckKeyService checkKeyService;

    /**
     * Any exception from the lookup, including an empty result list, makes this return an empty
     * string instead of propagating.
     */
    public String getName() {

        if(checkKeyService.getType().equals("canhan")){
            try {
                //Get operation by default user.
                List<Operation> ops = operationRepository.findByUser_Username(defaultUser);
                // Takes the first operation in repository order; an empty list throws here and
                // lands in the catch.
                Operation op0 = ops.get(0);

                return op0.getName();
            } catch (Exception e) {
                return "";
            }
        }
        return "";
    }
}
