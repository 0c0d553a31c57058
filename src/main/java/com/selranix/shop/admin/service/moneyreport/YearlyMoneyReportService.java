/*
 * Reads the session user's money reports and groups them first by year and then by type. minyear
 * gives the earliest year on record. The two findAll overloads query one year at a time over an
 * inclusive range, one of them narrowed to a single operation. Both pass each report through
 * CacheMoneyReportService.cacheItem while grouping. Years are strings both in the queries and as
 * outer map keys.
 */
package com.selranix.shop.admin.service.moneyreport;

import com.selranix.shop.domain.store.report.MoneyReport;
import com.selranix.shop.repository.bill.MoneyReportRepository;
import com.selranix.shop.service.impl.MySessionInfo;
import com.selranix.shop.user.service.common.UserRepositoryService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class YearlyMoneyReportService extends UserRepositoryService {

	@Autowired
	CacheMoneyReportService cacheMoneyReportService;

	@Autowired
	MoneyReportRepository moneyReportRepository;

	public YearlyMoneyReportService(MySessionInfo mySessionInfo) {
		super(mySessionInfo);
	}

	/**
	 * Takes the first report when ordered by year. It returns null when the user has no reports,
	 * so callers must check before using the value.
	 */
	public String minyear() {
		Optional<MoneyReport> op = moneyReportRepository.findFirstByOperation_User_UsernameOrderByYear(mySessionInfo.getUsername());
		if (op.isPresent()) {
			return op.get().getYear();
		}
		return null;
	}

	public Map<String, Map<String, List<MoneyReport>>> findAll(int from, int to) {
		Map<String, Map<String, List<MoneyReport>>> map = new HashMap<>();

		// Both bounds are inclusive, so from 2 to 4 runs three queries, and from greater than to
		// returns an empty map. A year with no reports still gets a key mapped to an empty inner
		// map.
		for (int i = from; i <= to; i++) {
			List<MoneyReport> list = moneyReportRepository.findByOperation_User_UsernameAndYear(mySessionInfo.getUsername(), i + "");

			Map<String, List<MoneyReport>> mapitem = new HashMap<String, List<MoneyReport>>();
			for (MoneyReport item : list) {
				cacheMoneyReportService.cacheItem(item);
				// The list for a type is created the first time that type appears, so later items
				// of the same type append to it.
				if (mapitem.get(item.getType()) == null) {
					mapitem.put(item.getType(), new ArrayList<>());
				}
				mapitem.get(item.getType()).add(item);
			}
			map.put(i + "", mapitem);
		}
		return map;
	}
	
	/**
	 * Groups the same way as the two-argument version, except each yearly query also matches the
	 * operation id.
	 */
	public Map<String, Map<String, List<MoneyReport>>> findAll(int from, int to, long operation) {
		Map<String, Map<String, List<MoneyReport>>> map = new HashMap<>();

		for (int i = from; i <= to; i++) {
			List<MoneyReport> list = moneyReportRepository.findByOperation_User_UsernameAndYearAndOperation_Id(mySessionInfo.getUsername(), i + "",operation);

			Map<String, List<MoneyReport>> mapitem = new HashMap<String, List<MoneyReport>>();
			for (MoneyReport item : list) {
				cacheMoneyReportService.cacheItem(item);
				if (mapitem.get(item.getType()) == null) {
					mapitem.put(item.getType(), new ArrayList<>());
				}
				mapitem.get(item.getType()).add(item);
			}
			map.put(i + "", mapitem);
		}
		return map;
	}

}
