/*
 * Searches and counts one employee's timekeeping records for the session user. search and count
 * choose the same branch, so a page and its total stay consistent. A keyword containing "/" is
 * treated as a date and passed to the date query as typed. Any other keyword is first resolved as
 * a message key through MessageSource for the given locale, and that localized text is what the
 * query receives.
 */
package com.selranix.shop.admin.service.timekeeping;

import com.selranix.shop.domain.app.employee.Timekeeping;
import com.selranix.shop.repository.timekeeping.TimekeepingRepository;
import com.selranix.shop.service.impl.MySessionInfo;
import com.selranix.shop.user.service.common.UserRepositoryService;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.MessageSource;
import org.springframework.data.domain.PageRequest;
import org.springframework.stereotype.Service;

@Service
public class SearchTimekeepingService extends UserRepositoryService {
    @Autowired
    MessageSource messageSource;
    @Autowired
    TimekeepingRepository timekeepingRepository;


    public SearchTimekeepingService(MySessionInfo mySessionInfo) {
        super(mySessionInfo);
    }

    /**
     * offset is a page index, not a row offset: PageRequest.of(2, 10) asks for rows 20 to 29. A
     * keyword like "01/05" takes the date branch. A null keyword throws NullPointerException here,
     * before the try.
     */
    public List<Timekeeping> search(String keyword, long id, int offset, int limit, Locale locale) {
        if (keyword.indexOf("/") != -1) {
            return timekeepingRepository.searchDate(mySessionInfo.getUsername(), id, keyword, PageRequest.of(offset, limit));
        }
        // If the keyword is not a known message key, getMessage throws. The search then returns an
        // empty list instead of failing, and any exception from the query is handled the same way.
        try {
            return timekeepingRepository.searchOthers(mySessionInfo.getUsername(), id, messageSource.getMessage(keyword, null, locale), PageRequest.of(offset, limit));
        } catch (Exception exc) {
            return new ArrayList<>();
        }
    }

    /**
     * Mirrors search: an unknown message key yields 0, matching the empty list search returns for
     * it.
     */
    public long count(String keyword, long id, Locale locale) {
        if (keyword.indexOf("/") != -1) {
            return timekeepingRepository.countDate(mySessionInfo.getUsername(), id, keyword);
        }
        try {
            return timekeepingRepository.countOthers(mySessionInfo.getUsername(), id, messageSource.getMessage(keyword, null, locale));
        } catch (Exception exc) {
            return 0;

        }
    }
}
