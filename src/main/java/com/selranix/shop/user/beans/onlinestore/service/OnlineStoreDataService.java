/*
 * Reads the online store record of the default.user account and exposes single fields of it. The
 * no-argument get() resolves the store id from the username, then loads the store by id through
 * the id-keyed method, which carries a cache named onlinestore-data-detail. Each of the four field
 * accessors repeats that whole lookup on every call.
 */
package com.selranix.shop.user.beans.onlinestore.service;

import com.selranix.shop.domain.app.online.OnlineStore;
import com.selranix.shop.repository.onelinestore.OnlineStoreRepository;

import java.util.Optional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;

@Service
public class OnlineStoreDataService {
    @Value("${default.user}")
    String username;
    @Autowired
    OnlineStoreRepository onlineStoreRepository;
    /**
     * Entries are keyed by store id alone; ThemeService.change() clears every cache, this one
     * included.
     */
    @Cacheable(value = "onlinestore-data-detail", key = "#id")
    protected Optional<OnlineStore> get(long id){
       return onlineStoreRepository.findById(id);
    }
    public Optional<OnlineStore> get(){
        long id=onlineStoreRepository.idOfUsername(username);
        return get(id);
    }
    public String chatDomain(){
        Optional<OnlineStore> optional=get();
        // An empty string stands only for a missing store; when the store exists its field is
        // returned as it is, null included.
        if(optional.isPresent()){
            return optional.get().getChatDomain();
        }
        else return "";
    }
    public String domain(){
        Optional<OnlineStore> optional=get();
        if(optional.isPresent()){
            return optional.get().getDomain();
        }
        else return "";
    }
    public String hotline(){
        Optional<OnlineStore> optional=get();
        if(optional.isPresent()){
            return optional.get().getHotline();
        }
        else return "";
    }
    public String footer(){
        Optional<OnlineStore> optional=get();
        if(optional.isPresent()){
            return optional.get().getFooter();
        }
        else return "";
    }
}
