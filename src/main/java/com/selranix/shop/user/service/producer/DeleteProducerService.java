/*
 * Deletes producers that belong to the session user, taking the username, user and role from the
 * MySessionInfo held by the UserRepositoryService base. Single and batch deletes share one private
 * routine. It checks the delete role, confirms ownership by looking the producer up under the
 * session username, and updates products before it removes the producer row. deleteAll makes the
 * same product update across all of the user's products in one call.
 */
package com.selranix.shop.user.service.producer;

import com.selranix.shop.domain.store.transaction.supplier.Producer;
import com.selranix.shop.repository.product.UpdateProductRepository;
import com.selranix.shop.repository.supplier.ProducerRepository;
import com.selranix.shop.service.impl.MySessionInfo;
import com.selranix.shop.user.service.common.UserRepositoryService;

import constant.RoleConstant;

import java.util.List;
import java.util.Optional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class DeleteProducerService extends UserRepositoryService {
	@Autowired
	ProducerRepository producerRepository;

	@Autowired
	UpdateProductRepository updateProductRepository;

	public DeleteProducerService(MySessionInfo mySessionInfo) {
		super(mySessionInfo);
	}
	
	public void deleteId(long id) {
		deleteIdCommon(id);
	}
	
	public void deleteIds(List<Long> ids) {
		// Each id is checked on its own, so an id that is missing or owned by another user is
		// skipped without stopping the batch.
		for(Long id : ids) {
			deleteIdCommon(id);
		}
	}
	
	public void deleteAll() {
		if(!RoleConstant.deleteRole(mySessionInfo.getRole()))
			return;
		// Product rows are updated by the user's id while producers are deleted by username; both
		// values come from the same session.
		updateProductRepository.removeProducerOfUser(mySessionInfo.getCurrentUser().getId());
		producerRepository.deleteAllByUser_Username(mySessionInfo.getUsername());
	}
	
	public void deleteAllWithData() {
		producerRepository.deleteAllByUser_Username(mySessionInfo.getUsername());
	}
	
	private void deleteIdCommon(long id) {
		if(!RoleConstant.deleteRole(mySessionInfo.getRole()))
			return;
		Optional<Producer> optional=producerRepository.findByUser_UsernameAndId(mySessionInfo.getUsername(), id);
		if(optional.isPresent()) {
			Producer producer=optional.get();
			// The product update runs before the producer delete, while the producer row still
			// exists.
			updateProductRepository.removeProducer(id);
			producerRepository.deleteByUser_UsernameAndId(mySessionInfo.getUsername(), id);
			
		}				
	}
}
