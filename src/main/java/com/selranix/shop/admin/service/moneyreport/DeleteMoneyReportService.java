/*
 * Deletes the session user's money report rows, either for one operation or all of them. Each
 * deletion runs only when RoleConstant.deleteRole accepts the session role, and each call empties
 * the whole "MoneyReport" cache.
 */
package com.selranix.shop.admin.service.moneyreport;

import com.selranix.shop.repository.bill.MoneyReportRepository;
import com.selranix.shop.service.impl.MySessionInfo;
import com.selranix.shop.user.service.common.UserRepositoryService;

import constant.RoleConstant;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.stereotype.Service;

@Service
public class DeleteMoneyReportService extends UserRepositoryService {

	@Autowired
	MoneyReportRepository moneyReportRepository;

	public DeleteMoneyReportService(MySessionInfo mySessionInfo) {
		super(mySessionInfo);
	}

	/**
	 * The id is an operation id: every report row of that operation of the session user is
	 * removed.
	 */
	@CacheEvict(value = "MoneyReport", allEntries = true)
	public void deleteId(long operationId) {
		// A refused role returns quietly, but that still counts as normal completion, so
		// @CacheEvict clears the cache anyway.
		if (!RoleConstant.deleteRole(mySessionInfo.getRole())) return;
		moneyReportRepository.deleteByOperation_User_UsernameAndOperation_Id(mySessionInfo.getUsername(), operationId);
	}

	/**
	 * allEntries empties every key, because the ids of the deleted report rows are not known here.
	 */
	@CacheEvict(value = "MoneyReport", allEntries = true)
	public void deleteAll() {
		if (!RoleConstant.deleteRole(mySessionInfo.getRole())) return;
		moneyReportRepository.deleteAllByOperation_User_Username(mySessionInfo.getUsername());
	}

}
