/*
 * Evicts entries from, or clears, the caches held by the injected Spring CacheManager. Both delete
 * overloads walk every cache name and evict the given value from each cache whose name occurs
 * inside the key argument. deleteAll(Set) and deleteType clear named caches, and deleteAll()
 * clears every cache. Exceptions are swallowed throughout, so callers get no signal when a cache
 * is missing or an eviction fails.
 */
package com.selranix.shop.admin.service.cache;

import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.Cache;
import org.springframework.cache.CacheManager;
import org.springframework.stereotype.Service;

@Service
public class CacheCleaner {

    @Autowired
    CacheManager cacheManager;

    // clearCache
    public void delete(String key, String value) {
        try {
            cacheManager.getCacheNames().stream().forEach(cacheName -> {
                // Matching is by substring, so a key of "product,category" hits the caches named
                // "product" and "category". A cache whose name is absent from the key is skipped.
                if (key.indexOf(cacheName) != -1) {
                    Cache cache = cacheManager.getCache(cacheName);
                    System.out.println("delete cacheName=" + cacheName + "/" + value);
                    cache.evict(value);
                }
            });
        } catch (Exception ex) {
        }
    }

    /**
     * Unlike the String overload, the inner try means a failure in one cache skips only that
     * cache. The value passed to evict is the boxed Long.
     */
    public void delete(String key, long value) {
        try {

            cacheManager.getCacheNames().stream().forEach(cacheName -> {
                try {
                    if (key.indexOf(cacheName) != -1) {
                            Cache cache = cacheManager.getCache(cacheName);
                            System.out.println("delete cacheName=" + cacheName + "/" + value);
                            cache.evict(value);
                    }
                } catch (Exception ex) {

                }

            });
        } catch (Exception ex) {
        }
    }

    public void deleteAll(Set<String> set) {
        for (String s : set) {

            try {

                // getCache may return null for an unknown name. The resulting exception is caught,
                // so one unknown name does not stop the rest of the set.
                cacheManager.getCache(s).clear();
            } catch (Exception ex) {

            }
        }
    }

    public void deleteType(String type) {
        try {
            cacheManager.getCache(type).clear();
        } catch (Exception ex) {

        }
    }

    public void deleteAll() {
        cacheManager.getCacheNames().stream().forEach(cacheName -> {
            try {
                System.out.println("delete cache " + cacheName);
                cacheManager.getCache(cacheName).clear();
            } catch (Exception ex) {

            }
        });
    }
}
