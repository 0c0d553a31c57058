/*
 * Deletes the session user's products together with their media records and image files. The
 * single and batch paths share deleteIdCommon, which refuses any product that already has
 * buy-product or sale-product entries. For the rest, it removes media, calls the sale-product and
 * buy-product removal queries, and clears the product's links to media, category, producer and
 * provider. It saves the product with those links cleared, then deletes the row and evicts its
 * cache entry. deleteAll applies the same steps to the products returned by noQualtity, while
 * deleteAllWithData deletes the user's sale-product rows and then all of the user's products.
 */
package com.selranix.shop.user.service.product;

import com.selranix.shop.admin.service.cache.CacheCleaner;
import com.selranix.shop.domain.app.media.Media;
import com.selranix.shop.domain.store.product.Product;
import com.selranix.shop.domain.store.transaction.customers.Saleproduct;
import com.selranix.shop.repository.media.UpdateMediaRepository;
import com.selranix.shop.repository.product.ProductRepository;
import com.selranix.shop.repository.transaction.BuyProductRepository;
import com.selranix.shop.repository.transaction.ImportGoodsRepository;
import com.selranix.shop.repository.transaction.OrderRepository;
import com.selranix.shop.repository.transaction.SaleproductRepository;
import com.selranix.shop.repository.transaction.UpdateSaleproductRepository;
import com.selranix.shop.service.impl.MySessionInfo;
import com.selranix.shop.user.service.common.UserRepositoryService;

import constant.RoleConstant;

import java.io.File;
import java.util.List;
import java.util.Optional;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

@Service
public class DeleteProductService extends UserRepositoryService {
	@Autowired
	ProductRepository productRepsitory;
	@Autowired
	SaleproductRepository saleproductRepository;
	@Autowired
	UpdateSaleproductRepository updateSaleproductRepository;
	@Autowired
	BuyProductRepository buyproductRepository;
	@Autowired
	OrderRepository orderRepository;
	@Autowired
	UpdateMediaRepository updateMediaRepository;
	@Value("${server.data.filelocation}")
	private String uploadFolder;
	@Value("${server.data.thumb}")
	private String thumbFolder;
	@Autowired
	ImportGoodsRepository importGoodsRepository;
	@Autowired
	CacheCleaner cacheCleaner;
	
	public DeleteProductService(MySessionInfo mySessionInfo) {
		super(mySessionInfo);

	}

	/**
	 * Does nothing, silently, when the role check fails, when the id is unknown or owned by
	 * another user, or when the product is in use.
	 */
	private void deleteIdCommon(long id) {
		if(!RoleConstant.deleteRole(mySessionInfo.getRole()))
			return;
		Optional<Product> p = productRepsitory.findByUser_UsernameAndId(mySessionInfo.getUsername(), id);
		if (p.isPresent()) {
			Product pro = p.get();
			// neu san pham chua co trong kho va chua ban
			if(pro.getBuyProduct().size()!=0||pro.getSaleproducts().size()!=0) {
				// A product with any buy-product or sale-product entry is left in place; only
				// products with neither are removed.
				return;
			}
			removeMedia(id);
			updateSaleproductRepository.removeProduct(id);
			buyproductRepository.removeProduct(id);
			// xoa khoa ngoai
			pro.setMedias(null);
			// The links are cleared and saved before the delete, so the row being removed no
			// longer points at media, category, producer or provider.
			pro.setCategory(null);
			pro.setProducer(null);
			pro.setProvider(null);
			productRepsitory.save(pro);
			// xoa
			productRepsitory.deleteByUser_UsernameAndId(mySessionInfo.getUsername(), id);
			// The detail cache entry is evicted after the delete, keyed by the product id.
			cacheCleaner.delete("onlinestore-product-detail", id);
		}
	}

	public void deleteId(long id) {		
		deleteIdCommon(id);
	}

	public void deleteIds(List<Long> ids) {
		for(Long id : ids) {
			deleteIdCommon(id);
		}
	}
	
	public void deleteAll() {
		if(!RoleConstant.deleteRole(mySessionInfo.getRole()))
			return;
		List<Product> all = productRepsitory.noQualtity(mySessionInfo.getUsername());
		for (Product item : all) {
			System.out.println(item.getBuyProduct().size()+"/"+item.getSaleproducts().size());
			// neu san pham chua co trong kho va chua ban
			if(item.getBuyProduct().size()==0&&item.getSaleproducts().size()==0) {
				// Uses the same usage test as deleteIdCommon, but a product that fails it is
				// skipped and the loop carries on.
				System.out.println("product id "+item.getId());
				removeMedia(item.getId());
				updateSaleproductRepository.removeProduct(item.getId());
				buyproductRepository.removeProduct(item.getId());
				// xoa khoa ngoai
				item.setMedias(null);
				item.setCategory(null);
				item.setProducer(null);
				item.setProvider(null);
				productRepsitory.save(item);
				// A failed delete is printed and swallowed, so one product's failure does not stop
				// the rest; that product's links have already been cleared and saved by then.
				try {
					//xoa tung san pham 
					productRepsitory.deleteById(item.getId());
				}catch(Exception exc) {
					exc.printStackTrace();
				}
			}
		}
	}
	
	public void deleteAllWithData() {
		if(!RoleConstant.deleteRole(mySessionInfo.getRole()))
			return;
		List<Product> all = productRepsitory.findByUser_Username(mySessionInfo.getUsername());
		for (Product item : all) {
			// Each sale entry is detached from its product and saved before it is deleted, and all
			// of them go before the bulk delete of the user's products.
			if(item.getSaleproducts().size()!=0) {
				Set<Saleproduct> sales=item.getSaleproducts();
				for(Saleproduct s : sales) {
					s.setProduct(null);
					saleproductRepository.save(s);
					saleproductRepository.deleteById(s.getId());
				}
				
			}
		}
		productRepsitory.deleteAllByUser_Username(mySessionInfo.getUsername());
	}

	private void removeMedia(long id) {
		// The media list is read first because it is looked up by the same product id that
		// removeProductOfMedia is then called with.
		List<Media> medias = updateMediaRepository.findByProduct_Id(id);
		updateMediaRepository.removeProductOfMedia(id);
		for (Media m : medias) {
			updateMediaRepository.deleteById(m.getId());
			// The files sit at folder/username/name in both the upload and thumbnail folders;
			// File.delete returns false rather than throwing when a file is missing.
			new File(uploadFolder + "/" + m.getUsername() + "/" + m.getName()).delete();
			new File(thumbFolder + "/" + m.getUsername() + "/" + m.getName()).delete();
		}
	}

}
