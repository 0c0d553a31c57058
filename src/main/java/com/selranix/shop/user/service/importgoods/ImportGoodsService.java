/*
 * Reads, saves and counts the session user's import orders through ImportGoodsRepository. Lookups
 * and counts are scoped by mySessionInfo.getUsername(), while save and update pass the entity to
 * the repository as given. The three finish counts use the status "Kết thúc": across all of the
 * user's orders, within one month, or for one operation.
 */
package com.selranix.shop.user.service.importgoods;

import com.selranix.shop.domain.store.transaction.supplier.ImportGoods;
import com.selranix.shop.repository.transaction.ImportGoodsRepository;
import com.selranix.shop.service.impl.MySessionInfo;
import com.selranix.shop.user.service.common.UserRepositoryService;

import java.util.List;
import java.util.Optional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ImportGoodsService extends UserRepositoryService {
	@Autowired
	ImportGoodsRepository importGoodsRepository;

	
	public ImportGoodsService(MySessionInfo mySessionInfo) {
		super(mySessionInfo);
	}
	
	public List<ImportGoods> findAll() {
		return importGoodsRepository.findByOperation_User_Username(mySessionInfo.getUsername());	
	}
	
	/**
	 * Prints the order's total, then returns the entity that the repository's save returns.
	 */
	public ImportGoods save(ImportGoods item) {
		if(mySessionInfo.getCurrentUser()!=null);
		System.out.println("save total "+ item.getTotal());
		return importGoodsRepository.save(item);	
	}

	/**
	 * Only finds an order owned by the current user. Another user's id gives an empty Optional.
	 */
	public Optional<ImportGoods> findById(long id) {
		return importGoodsRepository.findByOperation_User_UsernameAndId(mySessionInfo.getUsername(), id);
	}

	public ImportGoods update(ImportGoods item ) {
		return importGoodsRepository.save(item);
	}
	
	public long countFinish() {
		return importGoodsRepository.countByOperation_User_UsernameAndStatus(mySessionInfo.getUsername(), "Kết thúc");
	}
	/**
	 * month_year is passed to countAllFinish unchanged, so its expected format is whatever that
	 * query compares against.
	 */
	public long count_month(String month_year) {
		return importGoodsRepository.countAllFinish(mySessionInfo.getUsername(),month_year);
	}
	/**
	 * Counts the user's orders with status "Kết thúc" that belong to operation id.
	 */
	public long countOfOperation(long id) {
		return importGoodsRepository.countByOperation_User_UsernameAndOperation_IdAndStatus(mySessionInfo.getUsername(),
				id, "Kết thúc");
	}
	
	/**
	 * Exposes the repository so callers can run queries that this class does not wrap.
	 */
	public ImportGoodsRepository getImportGoodsRepository() {
		return importGoodsRepository;
	}
}
