/*
 * Deletes the session user's providers, by one id, a list of ids, or all at once, and each path
 * first checks the session role with RoleConstant.deleteRole and returns silently when it fails.
 * Single and list deletes share deleteIdCommon, which detaches the provider from the user's
 * provider set, deletes its address rows, unlinks its products and then removes the provider row.
 * deleteAll skips any provider that has buy-product records, unlinks products and address rows for
 * the rest, and deletes them in one call; deleteAllWithData deletes all of the user's providers.
 */
package com.selranix.shop.user.service.provider;

import com.selranix.shop.domain.store.salesman.User;
import com.selranix.shop.domain.store.transaction.supplier.Provider;
import com.selranix.shop.domain.vietnam.XaPhuong;
import com.selranix.shop.repository.UserRepository;
import com.selranix.shop.repository.address.UpdateXaPhuongRepository;
import com.selranix.shop.repository.address.XaPhuongRepository;
import com.selranix.shop.repository.product.UpdateProductRepository;
import com.selranix.shop.repository.supplier.ProviderRepository;
import com.selranix.shop.repository.transaction.BuyProductRepository;
import com.selranix.shop.service.impl.MySessionInfo;
import com.selranix.shop.user.service.common.UserRepositoryService;

import constant.RoleConstant;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class DeleteProviderService extends UserRepositoryService {

	@Autowired
	ProviderRepository providerRepository;

	@Autowired
	UpdateXaPhuongRepository updateXaPhuongRepository;

	@Autowired
	UpdateProductRepository updateProductRepository;

	@Autowired
	XaPhuongRepository xaPhuongRepository;

	@Autowired
	BuyProductRepository buyproductRepository;

	@Autowired
	UserRepository userRepository;

	public DeleteProviderService(MySessionInfo mySessionInfo) {
		super(mySessionInfo);
	}

	public void deleteId(long id) {
		deleteIdCommon(id);
	}

	public void deleteIds(List<Long> ids) {
		// Each id is checked and deleted on its own, so ids that are missing, belong to another
		// user or have buy-product records are skipped while the rest are still deleted.
		for (Long id : ids)
			deleteIdCommon(id);
	}

	public void deleteAll() {
		if (RoleConstant.deleteRole(mySessionInfo.getRole()) == false)
			return;
		List<Long> ids = providerRepository.findidsusername(mySessionInfo.getUsername());
		System.out.println(ids.toString());
		// Iterates a copy so that ids can shrink inside the loop without a
		// ConcurrentModificationException; id is a Long, so ids.remove picks remove(Object) and
		// drops that value rather than an index.
		List<Long> remove = new ArrayList<>(ids);
		for (Long id : remove) {
			long countBuyproducts = buyproductRepository.countByProvider_Id(id);
			System.out.println("countBuyproducts " + countBuyproducts);
			if (countBuyproducts != 0) {
				ids.remove(id);
				System.out.println("ids remove " + id);
			}
		}
		System.out.println(ids.toString());
		List<Provider> items = providerRepository.findIds(ids);
		System.out.println("items.size() " + items.size());
		for (Provider item : items) {
			// A failure here is logged and the loop goes on to the next provider; only the final
			// bulk delete turns an error into IllegalStateException.
			try {
				updateProductRepository.removeProvider(item.getId());
			} catch (Exception exc) {
				System.out.println("updateProductRepository.removeProvider");
				exc.printStackTrace();
			}
			try {
				updateXaPhuongRepository.removeProviderOfXaphuong(item.getId());
			} catch (Exception exc) {
				System.out.println("updateProductRepository.removeProviderOfXaphuong");
				exc.printStackTrace();
			}
		}
		try {
			providerRepository.deleteIds(ids);
		} catch (Exception exc) {
			exc.printStackTrace();
			throw new IllegalStateException("Deleting providers failed", exc);
		}
	}

	/**
	 * Unlike deleteAll, this does not spare providers that have buy-product records: their products
	 * and buy-product records go with them. Their address rows are unlinked first.
	 */
	public void deleteAllWithData() {
		if (RoleConstant.deleteRole(mySessionInfo.getRole()) == false)
			return;
		for (Long id : providerRepository.findidsusername(mySessionInfo.getUsername()))
			updateXaPhuongRepository.removeProviderOfXaphuong(id);
		providerRepository.deleteAllByUser_Username(mySessionInfo.getUsername());

	}

	private void deleteIdCommon(long id) {
		if (RoleConstant.deleteRole(mySessionInfo.getRole()) == false)
			return;
		// The lookup is scoped to the current user, so an id owned by another user is ignored. A
		// provider that has buy-product records is refused, as in deleteAll.
		Optional<Provider> optional = providerRepository.findByUser_UsernameAndId(mySessionInfo.getUsername(), id);
		if (optional.isPresent() && buyproductRepository.countByProvider_Id(id) == 0) {
			Provider p = optional.get();
			User u = mySessionInfo.getCurrentUser();
			Set<Provider> set = u.getProviders();
			if (set != null) {
				System.out.println("set Providers size  " + set.size());
				Provider removep = null;
				// The break right after set.remove matters: going on with the for-each after
				// removing from the set may make its iterator throw
				// ConcurrentModificationException.
				for (Provider pro : set) {
					if (pro.getId() == id) {
						set.remove(pro);
						break;
					}
				}
				System.out.println("set Providers size after remove " + set.size());
			}
			System.out.println("remove provider of user ");
			u.setProviders(set);
			userRepository.save(u);
			Set<XaPhuong> xp = p.getXaphuongs();
			if (xp != null)
				for (XaPhuong item : xp) {
					item.setXaPhuongData(null);
					item = xaPhuongRepository.save(item);
					item.setProvider(null);
					xaPhuongRepository.delete(item);
				}
			// The provider is saved with its address and user links cleared, and its products are
			// unlinked, before deleteItem removes the row, so those links are gone by the time it
			// is deleted.
			p.setXaphuongs(null);
			p.setUser(null);
			System.out.println("update provider ");
			p = providerRepository.save(p);
			updateProductRepository.removeProvider(id);
			System.out.println("delete provider id " + id);
			providerRepository.deleteItem(id);

		}
	}

}
