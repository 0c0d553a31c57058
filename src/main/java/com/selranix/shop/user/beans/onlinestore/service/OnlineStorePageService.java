/*
 * Fetches content pages for the default user in a given locale, mostly the session language from
 * UrlService. Queries fix status to "Public" and purpose to "Blog" or "Page". Paging uses
 * PageRequest.of, whose first argument is a page index, so offset 2 with limit 5 returns rows 10
 * to 14. findId resolves an id from folder and alias, then loads the page through findPage, whose
 * results are cached by id.
 */
package com.selranix.shop.user.beans.onlinestore.service;

import com.selranix.shop.domain.app.app.Page;
import com.selranix.shop.repository.page.PageRepository;
import com.selranix.shop.user.beans.onlinestore.db.OnlinePageRepository;
import com.selranix.shop.user.beans.onlinestore.form.PageData;

import java.util.List;
import java.util.Optional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.cache.CacheManager;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.data.domain.PageRequest;
import org.springframework.stereotype.Service;

@Service
public class OnlineStorePageService {
    @Value("${default.user}")
    String username;
    @Autowired
    CacheManager cacheManager;
    @Autowired
    UrlService urlService;
    @Autowired
    PageRepository pageRepository;
    @Autowired
    OnlinePageRepository onlinePageRepository;
    public List<Page> topPage(int offset, int limit){
        return pageRepository.findByUser_UsernameAndLocaleAndStatusAndPurpose(username,urlService.getLang(),"Public","Blog",PageRequest.of(offset,limit));
    }
    @Cacheable(value = "onlinestore-page-detail", key = "#id")
    public Optional<Page> findPage(long id){ Optional<Page> op= onlinePageRepository.findById(id);
        return op;
    }
    public Optional<Page> findId(String folder, String alias){
        try {
            // Any exception from resolving the id or loading the page ends in Optional.empty()
            // rather than propagating.
            long id = onlinePageRepository.findId(username, urlService.getLang(), folder, alias, "Public");
            return findPage(id);
        }catch (Exception ex){
            return Optional.ofNullable(null);
        }
    }
    public Optional<Page> findPreviewPage(String folder, String alias){
         // Unlike findId, no status value is passed and the result is not cached.
         return onlinePageRepository.findPreviewPage(username,urlService.getLang(),folder,alias);
    }
    public List<Page> pageOfFolder(String alias, String lang){
        System.out.println(lang+"/"+username+"/"+alias);
        // Uses the caller's lang rather than the session language; alias is trimmed first, so a
        // null alias throws.
        List<Page> list=onlinePageRepository.pageOfFolder(username,lang,"Page","Public",alias.trim());
        System.out.println("list.size() "+list.size());
        return list;
    }

    public List<Page> topPage(Integer offset, Integer limit, Long id) {
        // Unlike topPage(int, int), restricts to one parent folder id and orders newest id first;
        // a null offset or limit throws on unboxing.
        return pageRepository.findByUser_UsernameAndLocaleAndStatusAndPurposeAndPageParent_IdOrderByIdDesc(username,urlService.getLang(),"Public","Blog",id,PageRequest.of(offset,limit));
    }
    public List<PageData> topPageName(Integer offset, Integer limit, Long id) {
        return onlinePageRepository.topPageName(username,urlService.getLang(),"Blog","Public",id,PageRequest.of(offset,limit));
    }
}
