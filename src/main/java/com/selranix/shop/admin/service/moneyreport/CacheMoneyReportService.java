package com.selranix.shop.admin.service.moneyreport;

import com.selranix.shop.domain.store.report.MoneyReport;

import org.springframework.cache.annotation.CachePut;
import org.springframework.stereotype.Service;

@Service
public class CacheMoneyReportService {
	/**
	 * Stores the given report in "MoneyReport" under its id and returns it unchanged.
	 */
	@CachePut(value = "MoneyReport", key = "#item.id")
	public MoneyReport cacheItem(MoneyReport item) {
		return item;
	}
}
