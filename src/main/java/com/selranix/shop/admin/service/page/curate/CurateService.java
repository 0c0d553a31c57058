/*
 * Reads and counts curates. findById only finds curates whose customer belongs to the session
 * user. The product-based queries take just a product id and return only active entries.
 * countCurate builds a star histogram with one count query per value.
 */
package com.selranix.shop.admin.service.page.curate;

import com.selranix.shop.domain.store.product.Curate;
import com.selranix.shop.repository.product.CurateRepository;
import com.selranix.shop.service.impl.MySessionInfo;
import com.selranix.shop.user.service.common.UserRepositoryService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class CurateService extends UserRepositoryService {
    @Autowired
    CurateRepository curateRepository;

    public CurateService(MySessionInfo mySessionInfo) {
        super(mySessionInfo);
    }

    public Optional<Curate> findById(long id) {
        return curateRepository.findByCustomer_User_UsernameAndId(mySessionInfo.getUsername(), id);
    }

    public void update(Curate item) {
        curateRepository.save(item);
    }

    public List<Curate> findByProductId(long id) {
        return curateRepository.findByProduct_IdAndActive(id, true);
    }

    // number of active curates per star value 1..5
    public Map<Byte, Long> countCurate(long id) {
        Map<Byte, Long> map = new HashMap<>();
        // Runs five count queries, one per value. Every key from 1 to 5 is put even when its count
        // is 0, so callers can read any key without a null check.
        for (byte i = 1; i <= 5; i++) {
            long count = curateRepository.countByProduct_IdAndActiveAndStart(id, true, i);
            map.put(i, count);
        }
        return map;
    }

    public List<Curate> listStart(long id, byte start) {
        return curateRepository.findByProduct_IdAndActiveAndStart(id, true, start);
    }
}
