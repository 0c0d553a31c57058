/*
 * Lists, saves, finds and counts the session user's import orders, with lists paged and ordered
 * highest id first. Every query is filtered by mySessionInfo.getUsername(). save writes the given
 * entity straight to the repository and returns what the repository returns.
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
public class ImportGoodsServicePagination extends UserRepositoryService {
	@Autowired
	ImportGoodsRepository importGoodsRepository;

	public ImportGoodsServicePagination(MySessionInfo mySessionInfo) {
		super(mySessionInfo);
	}

	/**
	 * With no arguments it always returns page 0 of size 100. The overload below treats offset as
	 * a page index, so offset 1 with limit 100 gives the user's orders 101 to 200.
	 */
	public List<ImportGoods> findAll() {
		return importGoodsRepository.findByOperation_User_UsernameOrderByIdDesc(mySessionInfo.getUsername(), PageRequest.of(0, 100));
	}
	
	public List<ImportGoods> findAll(int offset,int limit) {
		return importGoodsRepository.findByOperation_User_UsernameOrderByIdDesc(mySessionInfo.getUsername(), PageRequest.of(offset, limit));
	}
	
	public ImportGoods save(ImportGoods item) {
		if(mySessionInfo.getCurrentUser()!=null);
		return importGoodsRepository.save(item);	
	}

	/**
	 * An id that belongs to another user gives an empty Optional.
	 */
	public Optional<ImportGoods> findById(long id) {
		return importGoodsRepository.findByOperation_User_UsernameAndId(mySessionInfo.getUsername(), id);
	}
	/**
	 * Counts all of the user's orders. Paired with the paged findAll, this gives the number of
	 * pages.
	 */
	public long countByUserName() {
		return importGoodsRepository.countByOperation_User_Username(mySessionInfo.getUsername());
	}

	public ImportGoodsRepository getImportGoodsRepository() {
		return importGoodsRepository;
	}
}
