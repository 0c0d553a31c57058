/*
 * Saves bills and reports the session user's paid bills, grouped by year and by type. save
 * computes the total before persisting. The report methods query bills carrying the paid status,
 * bucket them by type and push each one into the BillReport cache through CacheBillService. The
 * range forms call a single-year form once per year, so a range of n years costs n queries.
 */
package com.selranix.shop.admin.service.bill;

import com.selranix.shop.domain.app.bill.Bill;
import com.selranix.shop.repository.bill.BillRepository;
import com.selranix.shop.service.impl.MySessionInfo;
import com.selranix.shop.user.service.common.UserRepositoryService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.annotation.CachePut;
import org.springframework.stereotype.Service;

@Service
public class BillService extends UserRepositoryService {
    @Autowired
    BillRepository billRepository;

    @Autowired
    CacheBillService cacheBillService;

    public BillService(MySessionInfo mySessionInfo) {
        super(mySessionInfo);
    }

    @CachePut(value = "BillReport", key = "#item.id")
    public Bill save(Bill item) {
        // Total is value plus percent of it: value 200 with percent 10 gives 200 × 1.1 = 220.
        item.setTotal( item.getValue() * ( 1.0 + item.getPercent() / 100.0 ) );

        return billRepository.save(item);
    }

    public Optional<Bill> findById(long id) {
        return billRepository.findByOperation_User_UsernameAndId(mySessionInfo.getUsername(), id);
    }

    /**
     * Every payedmoney overload fixes the paid status and adds optional filters on operation id
     * and on the year string.
     */
    public List<Bill> payedmoney() {
        return billRepository.payedmoney(mySessionInfo.getUsername(), "Đã thanh toán");
    }

    public List<Bill> payedmoney(long operation_id) {
        return billRepository.payedmoney(mySessionInfo.getUsername(), "Đã thanh toán", operation_id);
    }

    public List<Bill> payedmoney(String year) {
        return billRepository.payedmoney(mySessionInfo.getUsername(), "Đã thanh toán", year);
    }

    public List<Bill> payedmoney(long operation_id, String year) {
        return billRepository.payedmoney(mySessionInfo.getUsername(), "Đã thanh toán", operation_id, year);
    }

    public List<Bill> payedmoneyMonthYear(String month, String year) {
        // Month and year go to the query as one "month/year" string: "03" and "2024" give
        // "03/2024"; no padding is added, so "3" gives "3/2024".
        String end = month + "/" + year;
        return billRepository.payedmoneyMonthYear(mySessionInfo.getUsername(), "Đã thanh toán", end);
    }

    public List<Bill> payedmoneyMonthYear(long operation_id, String month, String year) {
        String end = month + "/" + year;
        return billRepository.payedmoneyMonthYear(mySessionInfo.getUsername(), "Đã thanh toán", operation_id, end);
    }

    // earliest year of the unbroken run of years with paid bills, counting back from the given year
    public int minyear(int year){

        // One count query per year, walking back: with paid bills in 2024 and 2023 but none in
        // 2022, minyear(2024) returns 2023. If the given year itself has none, the result is year
        // + 1; if every year down to 1 has bills, the loop ends and year is returned.
        for(int i = year; i > 0; i--){
            long count = billRepository.payedmoneyYear(mySessionInfo.getUsername(), "Đã thanh toán", "" + i );
            if(count == 0){
                i++;
                return i;
            }
        }
        return year;
    }

    public long countOfOperation(long id) {
        return billRepository.countByOperation_User_UsernameAndOperation_IdAndStatus(mySessionInfo.getUsername(), id, "Đã thanh toán");
    }

    // findAll by year
    public Map<String, List<Bill>> findAll(int year) {
        List<Bill> list = billRepository.findByYear(mySessionInfo.getUsername(), "" + year, "Đã thanh toán");
        System.out.println(year +" / "+list.size());
        Map<String, List<Bill>> map = new HashMap<>();
        // A list is created on the first bill of each type, so types without bills get no key;
        // bills with a null type share the null key, which HashMap allows.
        for(Bill item: list){
            if(map.get(item.getType()) == null) map.put(item.getType(), new ArrayList<>());
            map.get(item.getType()).add(item);
            cacheBillService.cacheItem(item);
        }
        System.out.println(year +" / map"+ map.size() );
        return map;
    }

    // findAll by year -> year
    public Map<String, Map<String, List<Bill>>> findAll(int from, int to) {
        Map<String,Map<String, List<Bill>>> map = new HashMap<>();
        // Both ends are inclusive and keys are the year as text; a year without bills maps to an
        // empty map, and from > to yields an empty map.
        for (int i = from; i <= to; i++) {
            Map<String, List<Bill>> list = findAll(i);
                map.put(""+i, list);
        }
        System.out.println(from +" - > "+ to +" / map "+ map.size() );
        return map;
    }

    public Map<String, Map<String, List<Bill>>> findAll(int from, int to, long operation) {
        Map<String,Map<String, List<Bill>>> map = new HashMap<>();
        for (int i = from; i <= to; i++) {
            Map<String, List<Bill>> list = findAll(i, operation);
            map.put(""+i, list);

         }
        return map;
    }

    // findAll by year, operation
    public Map<String, List<Bill>> findAll(int year, long opearation) {
        // Same grouping and caching as the single-year form, restricted to one operation id.
        List<Bill> list = billRepository.findByYear(mySessionInfo.getUsername(), "" + year, "Đã thanh toán", opearation);
        Map<String, List<Bill>> map = new HashMap<>();
        for(Bill item: list){
            if(map.get(item.getType()) == null) map.put(item.getType(), new ArrayList<>());
            map.get(item.getType()).add(item);
            cacheBillService.cacheItem(item);
        }
        return map;
    }

}
