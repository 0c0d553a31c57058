/*
 * Spring Data queries for a customer's orders, filtered by the customer's username and an order
 * status. The count pairs with the paged lists for pagination, and the ordered variant returns the
 * highest id first. The id lookup returns an order only when it belongs to the named customer.
 */
package com.selranix.shop.user.beans.onlinestore.db;

import com.selranix.shop.domain.store.order.OrderProduct;

import java.util.List;
import java.util.Optional;

import org.springframework.data.domain.Pageable;
import org.springframework.data.repository.CrudRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface OnlineOrderRepository extends CrudRepository<OrderProduct, Long> {

	long countByCustomer_UsernameAndStatus(String username, String tt);

	List<OrderProduct> findByCustomer_UsernameAndStatus(String username, String tt, Pageable pageable);

	List<OrderProduct> findByCustomer_UsernameAndStatusOrderByIdDesc(String username, String tt, Pageable pageable);

	Optional<OrderProduct> findByCustomer_UsernameAndId(String username, long id);

}
