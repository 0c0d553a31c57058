/*
 * Reads and saves Debt records for the logged-in user. Every lookup adds the session username from
 * the inherited mySessionInfo to the query, so an id belonging to another user's operation gives
 * an empty result.
 */
package com.selranix.shop.admin.service.debt;

import com.selranix.shop.domain.app.debt.Debt;
import com.selranix.shop.repository.debt.DebtRepository;
import com.selranix.shop.service.impl.MySessionInfo;
import com.selranix.shop.user.service.common.UserRepositoryService;

import java.util.Optional;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class DebtService extends UserRepositoryService{
	
	@Autowired
	DebtRepository debtRepository;
	public DebtService(MySessionInfo mySessionInfo) {
		super(mySessionInfo);
	}
	
	public Debt save(Debt item) {
		return debtRepository.save(item);
	}
	public Optional<Debt> findById(long id){
		return debtRepository.findByOperation_User_UsernameAndId(mySessionInfo.getUsername(),id);
	}
	/**
	 * Returns all debts tied to the given operation id, limited to the current user's operations.
	 */
	public Set<Debt> findByOperationId(long id){
		return debtRepository.findByOperation_User_UsernameAndOperation_Id(mySessionInfo.getUsername(),id);
	}
}
