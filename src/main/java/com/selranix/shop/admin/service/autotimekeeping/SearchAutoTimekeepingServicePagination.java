/*
 * Pages through attendance entries of users whose parent is the session user, filtered by date,
 * username or both. search trims both filters, picks one of three repository queries by which
 * filters are blank, and caches every returned row. count picks among the matching count queries
 * with the same blank tests, but on untrimmed input.
 */
package com.selranix.shop.admin.service.autotimekeeping;

import com.selranix.shop.domain.app.employee.AutoTimekeeping;
import com.selranix.shop.repository.timekeeping.AutoTimeKeepingRepository;
import com.selranix.shop.service.impl.MySessionInfo;
import com.selranix.shop.user.service.common.UserRepositoryService;

import java.util.List;

import javax.servlet.http.HttpSession;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.PageRequest;
import org.springframework.stereotype.Service;

@Service
public class SearchAutoTimekeepingServicePagination extends UserRepositoryService {

    @Autowired
    HttpSession httpSession;

    @Autowired
    AutoTimeKeepingRepository autoTimekeepingRepository;

    @Autowired
    EmployeeAutoTimekeepingCacheService employeeAutoTimekeepingCacheService;

    public SearchAutoTimekeepingServicePagination(MySessionInfo mySessionInfo) {
        super(mySessionInfo);

    }

    public List<AutoTimekeeping> search(String startdate, String user, int offset, int limit) {
       List<AutoTimekeeping> list = null;
            // PageRequest.of takes a zero-based page index and a page size, so offset is a page
            // number: offset 2 with limit 10 returns rows 20–29.
            PageRequest pageRequest = PageRequest.of(offset, limit);

        startdate = startdate == null ? null : startdate.trim();
            user = user == null ? null : user.trim();
             System.out.println(startdate +"-"+user+"-"+offset+"-"+limit);
            // With no date, the query filters by username alone, passing it on even when it is
            // blank or null.
            if(startdate == null || startdate.equals("")){
                list = autoTimekeepingRepository.findByUser_Parent_UsernameAndUser_Username(mySessionInfo.getUsername(), user, pageRequest);
            }else{

                    if(user == null || user.equals("")){
                        list = autoTimekeepingRepository.findByUser_Parent_UsernameAndDate(mySessionInfo.getUsername(), startdate, pageRequest);
                    }else{

                      list = autoTimekeepingRepository.findByUser_Parent_UsernameAndDateAndUser_Username(mySessionInfo.getUsername(), startdate, user, pageRequest);

                    }
                }
        for(AutoTimekeeping item: list){
            employeeAutoTimekeepingCacheService.cache(item);
        }
        return list;
    }

    /**
     * Without trimming, a startdate of " " selects the date queries here, while search trims it to
     * "" and treats it as blank.
     */
    public long count(String startdate, String user) {

            if(startdate == null || startdate.equals("")){
                return autoTimekeepingRepository.countByUser_Parent_UsernameAndUser_Username(mySessionInfo.getUsername(), user);
            }else{

                if(user == null || user.equals("")){
                    return autoTimekeepingRepository.countByUser_Parent_UsernameAndDate(mySessionInfo.getUsername(), startdate);
                }else{

                    return autoTimekeepingRepository.countByUser_Parent_UsernameAndDateAndUser_Username(mySessionInfo.getUsername(), startdate, user);

                }

            }
    }
}
