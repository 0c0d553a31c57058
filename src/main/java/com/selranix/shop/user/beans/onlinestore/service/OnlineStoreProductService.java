/*
 * Serves catalogue product lists and counters for the storefront of the default user. Queries pass
 * the username, usually the session language from UrlService and a fixed true flag, so results
 * follow the current session locale. Paging goes through PageRequest.of, which takes a page index
 * and a page size: offset 2 with limit 12 asks for rows 24 to 35, and a negative index or a size
 * below 1 makes it throw. Filtered search chooses among eight repository queries from the
 * FilterSearchForm fields.
 */
package com.selranix.shop.user.beans.onlinestore.service;

import com.selranix.shop.domain.store.product.Product;
import com.selranix.shop.repository.address.inf.ProductThumb;
import com.selranix.shop.repository.product.online.OnlineFilterProductRepository;
import com.selranix.shop.repository.product.online.OnlineProductRepository;
import com.selranix.shop.user.beans.onlinestore.db.OnlineStoreProductRepository;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.data.domain.PageRequest;
import org.springframework.stereotype.Service;

import validate.online.FilterSearchForm;

@Service
public class OnlineStoreProductService {
    @Value("${default.user}")
    String username;
    @Autowired
    UrlService urlService;
    @Autowired
    OnlineProductRepository onlineProductRepository;
    @Autowired
    OnlineStoreProductRepository onlineStoreProductRepository;
    @Autowired
    OnlineFilterProductRepository onlineFilterProductRepository;
    public List<ProductThumb> proOfCategory(long id, int offset, int limit){
        List<ProductThumb> ps=onlineProductRepository.topProductOfCate(username, urlService.getLang(), true,id, PageRequest.of(offset,limit));
        System.out.println(ps.size());
        return ps;
    }
    public List<ProductThumb> topProduct( int offset, int limit){
        return onlineProductRepository.topProduct( username, urlService.getLang(), true, PageRequest.of(offset,limit));
    }
    public List<Product> searchProduct(String keyword, int offset, int limit ){
        return onlineProductRepository.searchProduct( username, urlService.getLang(), true, keyword, PageRequest.of(offset,limit));
    }

    /**
     * Counts hits for the same keyword query that searchProduct pages over, so callers can work
     * out page totals; unlike countSearch(long), which passes a product id to the store
     * repository.
     */
    public long countSearch(String keyword) {
        return onlineProductRepository.countSearchProduct(username, urlService.getLang(), true, keyword);
    }
    public List<ProductThumb> proOfProducer(long id, Integer offset, Integer limit) {
        return  onlineProductRepository.topProductOfProducer(username, urlService.getLang(),true,id,PageRequest.of(offset,limit));
    }
    public List<ProductThumb> findById(List<Long> viewedProduct) {
        // The current time in milliseconds is passed into the query along with the ids; no
        // language is given.
        return onlineProductRepository.findListId(username,System.currentTimeMillis(),viewedProduct);
    }

    public List<Product> searchProductFilter(String keyword, Integer offset, Integer limit) {
        // Runs exactly the same query as searchProduct(String, int, int); a null Integer argument
        // throws on unboxing.
        return onlineProductRepository.searchProduct( username, urlService.getLang(), true, keyword,PageRequest.of(offset,limit));
    }

    public long countSearchFilter(String keyword) {
        return 0l;
    }

    // Picks the repository query matching the filters that are set: producers, start and price range
    public List<Product> searchProductFilter(FilterSearchForm f) {
        // Branches on three filters in fixed order: whether producers is empty, whether start is
        // null, then the price range. The producer list must be non-null, since size() is called
        // on it.
        if(f.getProducers().size()==0){
            if (f.getStart() == null) {
                // A price range counts only when both bounds are set; with pricefrom 100 and
                // priceto null the range is ignored and the plain keyword search runs.
                if (f.getPricefrom() != null && f.getPriceto() != null) {
                    System.out.println("searchProductPrice");
                    return onlineFilterProductRepository.searchProductPrice(username, urlService.getLang(),true,f.getKeyword(), f.getPricefrom(), f.getPriceto(), PageRequest.of(f.getOffset(), f.getLimit()));
                }
                else {
                    System.out.println("searchProduct");
                    return onlineProductRepository.searchProduct( username, urlService.getLang(), true, f.getKeyword(), PageRequest.of(f.getOffset(),f.getLimit()));
                }
            }
            else {
                if (f.getPricefrom() != null && f.getPriceto() != null) {
                    System.out.println("searchProductStartPrice");
                    return onlineFilterProductRepository.searchProductStartPrice(username, urlService.getLang(), true, f.getKeyword(), f.getPricefrom(), f.getPriceto(),f.getStart(),PageRequest.of(f.getOffset(), f.getLimit()));
                }
                else {
                    System.out.println("searchProductStart");
                    return onlineFilterProductRepository.searchProductStart( username, urlService.getLang(), true, f.getKeyword(), f.getStart(), PageRequest.of(f.getOffset(), f.getLimit()));
                }
            }
        }
        else{
            if (f.getStart() == null) {
                // Example: producers [7], start null and both price bounds set lead to
                // searchProductProducerPrice; dropping priceto switches to searchProductProducer.
                if (f.getPricefrom() != null && f.getPriceto() != null) {
                    System.out.println("searchProductProducerPrice");
                    return onlineFilterProductRepository.searchProductProducerPrice(username, urlService.getLang(), true, f.getKeyword(), f.getProducers(), f.getPricefrom(), f.getPriceto(), PageRequest.of(f.getOffset(), f.getLimit()));
                }
                else {
                    System.out.println("searchProductProducer");
                    return onlineFilterProductRepository.searchProductProducer( username, urlService.getLang(), true, f.getKeyword(), f.getProducers(), PageRequest.of(f.getOffset(), f.getLimit()));
                }
            }
            else {
                if (f.getPricefrom() != null && f.getPriceto() != null) {
                    System.out.println("searchProductProducerPriceStart");
                    return onlineFilterProductRepository.searchProductProducerPriceStart(username, urlService.getLang(), true, f.getKeyword(), f.getProducers(), f.getPricefrom(), f.getPriceto(),f.getStart(),PageRequest.of(f.getOffset(), f.getLimit()));
                }
                else {
                    System.out.println("searchProductProducerStart");
                    return onlineFilterProductRepository.searchProductProducerStart( username, urlService.getLang(),true ,f.getKeyword(), f.getProducers(),f.getStart(), PageRequest.of(f.getOffset(), f.getLimit()));
                }
            }
        }
    }

    public void countView(long id) {
        // Delegates to the store product repository with the product id only, without username or
        // language.
        onlineStoreProductRepository.countView(id);
    }
    public void countSearch(long id) {
        onlineStoreProductRepository.countSearch(id);
    }

    public List<ProductThumb> mostView(int offset, int limit) {
        // Pages over findSearch with username and session language; no true flag is passed, unlike
        // the catalogue queries.
        return onlineStoreProductRepository.findSearch(username, urlService.getLang(), PageRequest.of(offset,limit));
    }
}
