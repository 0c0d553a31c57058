/*
 * Lists producers of the default user's store in one of three ways: by category id, by keyword in
 * the session language, or all of them in that language. Both language-bound queries pass a fixed
 * true flag.
 */
package com.selranix.shop.user.beans.onlinestore.service;

import com.selranix.shop.domain.store.transaction.supplier.Producer;
import com.selranix.shop.repository.supplier.ProducerRepository;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

@Service
public class OnlineStoreProducerService {
    @Value("${default.user}")
    String username;
    @Autowired
    UrlService urlService;
    @Autowired
    ProducerRepository producerRepository;
    public List<Producer> listProducer(Long categoryid){
        // No language or flag is passed here, unlike the two other lists.
        return producerRepository.findCategoryid(username,categoryid);
    }
    public List<Producer> listProducer(String keyword){
        return producerRepository.searchProduct(username,urlService.getLang(),true,keyword);
    }
    public List<Producer> allProducer(){
        return producerRepository.onlProducer(username,urlService.getLang(),true);
    }
}
