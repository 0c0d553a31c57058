/*
 * Reads and saves the session user's products, marks expiry notices as seen, and bulk-imports
 * product lists. Each query passes the session username so results come from the user's own
 * products. update also evicts the product's entry from the detail cache named by deletes before
 * saving. The bulk save fills in defaults looked up once per call and gives every product a code,
 * generating one from the database id when the code is blank or already in use.
 */
package com.selranix.shop.user.service.product;

import com.selranix.shop.admin.service.cache.CacheCleaner;
import com.selranix.shop.domain.store.product.Category;
import com.selranix.shop.domain.store.product.Product;
import com.selranix.shop.domain.store.transaction.supplier.Producer;
import com.selranix.shop.domain.store.transaction.supplier.Provider;
import com.selranix.shop.repository.product.CateRepository;
import com.selranix.shop.repository.product.ProductRepository;
import com.selranix.shop.repository.supplier.ProducerRepository;
import com.selranix.shop.repository.supplier.ProviderRepository;
import com.selranix.shop.service.impl.MySessionInfo;
import com.selranix.shop.user.service.common.UserRepositoryService;

import constant.GenerateCode;

import datetime.JavaTool;

import java.util.List;
import java.util.Optional;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ProductService extends UserRepositoryService {
	@Autowired
	ProductRepository productRepository;
	@Autowired
	CateRepository cateRepository;
	@Autowired
	ProviderRepository providerRepository;
	@Autowired
	CacheCleaner cacheCleaner;
	final String deletes = "onlinestore-product-detail";
	@Autowired
	ProducerRepository producerRepository;

	public ProductService(MySessionInfo mySessionInfo) {
		super(mySessionInfo);
	}

	public List<Product> findAll() {
		return productRepository.findByUser_Username(mySessionInfo.getUsername());
	}
	
	public Set<Product> findImportFinish() {
		// Matches products whose buy-product status equals the fixed status literal, and returns
		// them as a Set.
		return productRepository.findByUser_UsernameAndBuyProduct_Status(mySessionInfo.getUsername(),"K\u1ebft th\u00fac");
	}

	public Optional<Product> findById(long id) {
		System.out.println("find product id " + id);
		return productRepository.findByUser_UsernameAndId(mySessionInfo.getUsername(), id);
	}

	public Product save(Product p) {
		p.setUser(mySessionInfo.getCurrentUser());
		return productRepository.save(p);
	}

	public List<Product> importedProduct() {// tong so san pham nhap
		return productRepository.findImportedProduct(mySessionInfo.getUsername());
	}

	public List<Product> importedProduct(String year) {
		return productRepository.findImportedProductInYear(mySessionInfo.getUsername(), year);
	}

	public List<Product> importedProduct(String year, String month) {
		// Builds the key month first, joined to the year by a slash, from the two strings exactly
		// as given, with no padding.
		return productRepository.findImportedProductInMonthYear(mySessionInfo.getUsername(), month + "/" + year);
	}

	public List<Product> findsaledProduct() {// tong so san pham ban
		return productRepository.findsaledProduct(mySessionInfo.getUsername());
	}

	public long countExpired() {		
		try {
			long currenttime = System.currentTimeMillis();
			System.out.println(mySessionInfo.getUsername()+" / "+currenttime);
			// The current time in epoch milliseconds is the cutoff; any exception is printed and
			// reported as a count of 0.
			return productRepository.countExpired(mySessionInfo.getUsername(), currenttime);
		} catch (Exception exc) {
			exc.printStackTrace();
			return 0;
		}		
	}

	public Product update(Product p) {
		// The cache key is the id as a string. Eviction happens before the save, so it takes
		// effect even if the save then fails.
		cacheCleaner.delete(deletes, "" + p.getId());
		return productRepository.save(p);
	}

	public void save(List<Product> list) {
		if (list.size() == 0)
			return;
		// The default category, producer and provider are looked up once, by fixed names for the
		// session user, and shared by every item; if a lookup finds nothing, the repository
		// returns null and each item gets that link as null.
		Category khongphannhom = cateRepository.findByCategoryNameAndUser_Username("Không phân nhóm",
				mySessionInfo.getUsername());
		Producer producer = producerRepository.findByProducerNameAndUser_Username("Không Tên",
				mySessionInfo.getUsername());
		Provider provider = providerRepository.findByProviderNameAndUser_Username("Không Tên",
				mySessionInfo.getUsername());
		for (Product item : list) {
			item.setUser(mySessionInfo.getCurrentUser());
			item.setCategory(khongphannhom);
			item.setProducer(producer);
			item.setProvider(provider);
			item.setCreatedate(JavaTool.toDay());
			// getCode must not be null. A blank code needs the id, so the item is saved once to
			// get an id, given GenerateCode.proCode of that id, and saved again.
			if(item.getCode().equals("")) {
				item=productRepository.save(item);
				item.setCode(GenerateCode.proCode(item.getId()));
				item=productRepository.save(item);
			}else {
				Long id=productRepository.checkExistsCode(mySessionInfo.getUsername(), item.getCode());
				//neu nhap ma vach trung
				if(id!=null) {
					item.setCode("");
					item=productRepository.save(item);
					item.setCode(GenerateCode.proCode(item.getId()));
					item=productRepository.save(item);
				}
				productRepository.save(item);				
			}
			
		}
	}

	public boolean viewExpired(long id) {
		Optional<Product> optional = productRepository.findByUser_UsernameAndId(mySessionInfo.getUsername(), id);
		if (optional.isPresent()) {
			Product p = optional.get();
			// Returns false without saving when the id is unknown or belongs to another user.
			p.setCheckedpired(true);
			productRepository.save(p);
			return true;
		}
		return false;
	}

	public ProductRepository getProductRepository() {
		return productRepository;
	}

}
