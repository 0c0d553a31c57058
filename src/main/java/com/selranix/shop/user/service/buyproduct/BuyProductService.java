/*
 * Reads and writes purchase lines (Buyproduct) for the user held in the injected MySessionInfo.
 * save stamps the session user onto a line before persisting it. Every finder passes the session
 * username to the repository, so results are limited to that user's lines. Most finders also pin
 * the status to one fixed literal. Date filters are suffix matches on stored date strings, so
 * callers pass the trailing part of a date rather than a range.
 */
package com.selranix.shop.user.service.buyproduct;

import com.selranix.shop.domain.store.transaction.supplier.Buyproduct;
import com.selranix.shop.repository.transaction.BuyProductRepository;
import com.selranix.shop.repository.transaction.SaleproductRepository;
import com.selranix.shop.service.impl.MySessionInfo;
import com.selranix.shop.user.service.common.UserRepositoryService;

import java.util.List;
import java.util.Optional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class BuyProductService extends UserRepositoryService {
    @Autowired
    SaleproductRepository saleproductRepository;
    @Autowired
    BuyProductRepository buyProductRepository;

    public BuyProductService(MySessionInfo mySessionInfo) {
        super(mySessionInfo);
    }

    /**
     * When no user is in the session, the item is saved with whatever user it already carries.
     */
    public Buyproduct save(Buyproduct item) {
        if (mySessionInfo.getCurrentUser() != null) {
            item.setUser(mySessionInfo.getCurrentUser());
        }
        System.out.println("Buyproduct save " + item.getTotal());
        return buyProductRepository.save(item);
    }

    /**
     * Returns empty when the id exists but belongs to another username.
     */
    public Optional<Buyproduct> findById(long id) {
        return buyProductRepository.findByIdAndUser_Username(id, mySessionInfo.getUsername());
    }

    /**
     * Unlike save, this leaves the item's user untouched.
     */
    public void update(Buyproduct item) {
        buyProductRepository.save(item);
    }

    public List<Buyproduct> findBuyProduct() {
        return buyProductRepository.findByUser_UsernameAndStatus(mySessionInfo.getUsername(),
                "Kết thúc");
    }

    /**
     * Matches lines whose createdate string ends with year.
     */
    public List<Buyproduct> findBuyProduct(String year) {
        return buyProductRepository.findByUser_UsernameAndStatusAndCreatedateEndsWith(mySessionInfo.getUsername(),
                "Kết thúc", year);
    }

    /**
     * Builds the suffix month + "/" + year, so month m and year y match createdate strings ending
     * in m/y.
     */
    public List<Buyproduct> findBuyProduct(String month, String year) {
        return buyProductRepository.findByUser_UsernameAndStatusAndCreatedateEndsWith(mySessionInfo.getUsername(),
                "Kết thúc", month + "/" + year);
    }

    /**
     * Filters on startdate, not createdate as findBuyProduct does, and end is the raw suffix to
     * match.
     */
    public List<Buyproduct> findMonth(String end) {
        return buyProductRepository.findByUser_UsernameAndStatusAndStartdateEndsWith(mySessionInfo.getUsername(),
                "Kết thúc", end);
    }

    /**
     * Narrows the findMonth filter further to lines whose import batch belongs to the operation
     * with this id.
     */
    public List<Buyproduct> findOperationMonth(String end, long id) {
        return buyProductRepository.findByUser_UsernameAndImportgoods_Operation_IdAndStatusAndStartdateEndsWith(
                mySessionInfo.getUsername(), id, "Kết thúc", end);
    }

    /**
     * Keeps only lines for product id whose report flag is true.
     */
    public List<Buyproduct> findReport(long id) {
        return buyProductRepository.findByUser_UsernameAndProduct_IdAndStatusAndReport(mySessionInfo.getUsername(), id, "Kết thúc",
                true);
    }

    /**
     * Uses the same startdate suffix match as findMonth, but the status comes from the caller.
     */
    public List<Buyproduct> findByYearAndStatus(String year, String status) {
        return buyProductRepository.findByUser_UsernameAndStatusAndStartdateEndsWith(mySessionInfo.getUsername(),
                status, year);
    }

    /**
     * Ownership is checked through the import batch's operation user rather than the line's own
     * user, and finish is the status to match.
     */
    public List<Buyproduct> findStatus(Long operation_id, String finish) {
        return buyProductRepository.findByImportgoods_Operation_User_UsernameAndImportgoods_Operation_IdAndStatus(
                mySessionInfo.getUsername(), operation_id, finish);
    }

    public BuyProductRepository getBuyProductRepository() {
        return buyProductRepository;
    }
}
