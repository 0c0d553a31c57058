/*
 * Runs paged product searches and counts for the user held in the session, passing mySessionInfo's
 * username into each repository query so results stay within that user's products. The keyword
 * searches build a copy of the keyword with its first letter upper-cased and hand both forms to
 * the query. They convert entities to ProductOutput through ProductList, while the imported,
 * expired and code lookups return entities or counts directly. Count methods sit beside the find
 * methods they match so a caller can size its pages.
 */
package com.selranix.shop.user.service.product;

import com.selranix.shop.domain.app.convert.ProductList;
import com.selranix.shop.domain.store.product.Product;
import com.selranix.shop.repository.product.ProductRepository;
import com.selranix.shop.repository.product.SearchProductRepository;
import com.selranix.shop.service.impl.MySessionInfo;
import com.selranix.shop.user.service.common.UserRepositoryService;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.PageRequest;
import org.springframework.stereotype.Service;

import output.ProductOutput;

@Service
public class ProductServiceSearchPagination extends UserRepositoryService {

	@Autowired
	ProductRepository productRepsitory;

	@Autowired
	SearchProductRepository searchProductRepository;

	public ProductServiceSearchPagination(MySessionInfo mySessionInfo) {
		super(mySessionInfo);
	}

	/**
	 * offset is a page index, not a row offset: PageRequest.of(2, 10) asks for rows 20 to 29. A
	 * null keyword throws at length(), and PageRequest rejects a negative page or a limit below 1.
	 */
	public List<ProductOutput> findAllByString(String keyword, int offset, int limit) {
		String capitalized = "";

		// Upper-cases only the first character, so "milk" becomes "Milk"; a one-character keyword
		// is upper-cased whole, and an empty one stays empty.
		if (keyword.length() >= 2)
			capitalized = keyword.substring(0, 1).toUpperCase() + keyword.substring(1);
		else
			capitalized = keyword.toUpperCase();

		List<Product> list = productRepsitory.findNameCode(mySessionInfo.getUsername(), keyword, capitalized,
				PageRequest.of(offset, limit));
		System.out.println("search " + keyword + " , result list size " + list.size());
		return ProductList.output(list);
	}

	public List<ProductOutput> findAllImportedByString(String keyword) {
		String capitalized = "";

		if (keyword.length() >= 2)
			capitalized = keyword.substring(0, 1).toUpperCase() + keyword.substring(1);
		else
			capitalized = keyword.toUpperCase();
		System.out.println("findAllImportedByString " + keyword + " " + mySessionInfo.getUsername());
		// Always fetches the first page of at most 100 rows, since this method takes no paging
		// arguments.
		List<Product> list = searchProductRepository.searchImportedProductName(mySessionInfo.getUsername(), keyword,
				capitalized, PageRequest.of(0, 100));
		return ProductList.output(list);
	}

	public long count(String keyword) {
		return productRepsitory.countByUser_UsernameAndNameContainingIgnoreCase(mySessionInfo.getUsername(), keyword);
	}

	public List<Product> findImportedProduct(int offset, int limit) {
		return productRepsitory.findImportedProduct(mySessionInfo.getUsername(), PageRequest.of(offset, limit));
	}

	public long countImportedProduct() {
		return productRepsitory.countImportedProduct(mySessionInfo.getUsername());
	}

	public List<Product> findImportedProduct(String keyword, int offset, int limit) {
		return productRepsitory.findImportedProductName(keyword, mySessionInfo.getUsername(),
				PageRequest.of(offset, limit));
	}

	/**
	 * Exact, case-sensitive match on the literal: only the first literal runs the sales-order
	 * query, and any other keyword gets a new empty list.
	 */
	public List<Product> orderImportedProduct(String keyword, int offset, int limit) {
		if(keyword.equals("B\u00e1n nhi\u1ec1u"))
			return productRepsitory.orderSale(mySessionInfo.getUsername(), PageRequest.of(offset, limit));
		else if(keyword.equals("B\u00e1n ch\u1ea1y")) {

			return new ArrayList<>();
		}
		else return new ArrayList<>();
	}

	public long countImportedProduct(String keyword) {
		return productRepsitory.countImportedProductName(keyword, mySessionInfo.getUsername());
	}

	public long countExpired() {
		// Any exception from the count query is dropped and the method returns 0.
		try {
			return productRepsitory.countExpired(mySessionInfo.getUsername(), System.currentTimeMillis());
		} catch (Exception exc) {
		}
		return 0;
	}

	public List<Product> findExpired(int offset, int limit) {
		// Passes the current time as epoch milliseconds; countExpired reads the clock separately,
		// so a count and a page may use slightly different instants.
		return productRepsitory.findExpired(mySessionInfo.getUsername(), System.currentTimeMillis(),
				PageRequest.of(offset, limit));
	}

	public long checkExistsCode(String code) {
		return productRepsitory.checkExistsCode(mySessionInfo.getUsername(), code);
	}

	public ProductRepository getProductRepsitory() {
		return productRepsitory;
	}

}
