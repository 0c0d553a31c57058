/*
 * Page and count queries over the session user's import orders: matched by a status pattern,
 * limited to finished orders, or unfiltered. Every query is scoped by mySessionInfo.getUsername().
 * The paged methods pass offset to PageRequest.of as a page index and limit as the page size. find
 * methods have count counterparts, so a caller can show a page next to its total.
 */
package com.selranix.shop.user.service.importgoods;

import com.selranix.shop.domain.store.transaction.supplier.ImportGoods;
import com.selranix.shop.repository.transaction.ImportGoodsRepository;
import com.selranix.shop.service.impl.MySessionInfo;
import com.selranix.shop.user.service.common.UserRepositoryService;

import java.util.List;
import java.util.Optional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.PageRequest;
import org.springframework.stereotype.Service;

@Service
public class ImportGoodsServiceSearchPagination extends UserRepositoryService {
	@Autowired
	ImportGoodsRepository importGoodsRepository;

	public ImportGoodsServiceSearchPagination(MySessionInfo mySessionInfo) {
		super(mySessionInfo);
	}

	/**
	 * Returns the user's orders highest id first. For example, offset 0 with limit 10 gives the
	 * ten newest.
	 */
	public List<ImportGoods> findAll(String keyword,int offset, int limit) {
		return importGoodsRepository.findByOperation_User_UsernameOrderByIdDesc(mySessionInfo.getUsername(),
					PageRequest.of(offset, limit));
	}
	
	/**
	 * keyword is passed to findByStatusLike as the status pattern. countStatusLike returns the
	 * matching total for the same user and keyword.
	 */
	public List<ImportGoods> findStatusLike(String keyword,int offset, int limit) {
	 return importGoodsRepository.findByStatusLike(mySessionInfo.getUsername(),
	    		keyword,PageRequest.of(offset, limit));
	}
	
	public long countStatusLike(String keyword,int offset, int limit) {
	 return importGoodsRepository.countByStatusLike(mySessionInfo.getUsername(), keyword);
	}
	
	/**
	 * findFinish and countFinish form a page-and-total pair for finished orders. Which statuses
	 * count as finished is decided by those repository queries.
	 */
	public List<ImportGoods> findFinish(int offset, int limit) {
		return importGoodsRepository.findFinish(mySessionInfo.getUsername(), PageRequest.of(offset, limit));
	}
	
	public long countFinish() {
		return importGoodsRepository.countFinish(mySessionInfo.getUsername());
	}
	

	/**
	 * Gives an empty Optional when the id belongs to another user.
	 */
	public Optional<ImportGoods> findById(long id) {
		return importGoodsRepository.findByOperation_User_UsernameAndId(mySessionInfo.getUsername(), id);
	}
	
	/**
	 * Returns the total number of the user's orders.
	 */
	public long countByUserName(String keyword) {
		return importGoodsRepository.countByOperation_User_Username(mySessionInfo.getUsername());
	}

	/**
	 * Exposes the repository for queries that this class does not wrap.
	 */
	public ImportGoodsRepository getImportGoodsRepository() {
		return importGoodsRepository;
	}
}
