/*
 * Runs a paged HQL query for the public, unexpired, in-stock products of the store owner named by
 * default.user, projected into ProductThumb. Each call opens its own Hibernate session and
 * transaction, reads the page, commits and closes the session. The sort order comes from
 * QueryConstant.productOrderBy by key.
 */
package com.selranix.shop.user.beans.onlinestore.service;

import com.selranix.shop.repository.address.inf.ProductThumb;

import constant.QueryConstant;

import java.util.List;

import javax.persistence.TypedQuery;

import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

@Service
public class FilterOnlineProductService {

	@Autowired
	SessionFactory sessionFactory;

	@Value("${default.user}")
	String username;

	@SuppressWarnings("unchecked")
	public List<ProductThumb> filter(final String argument, final int offset, final int limit) {

		Session session = sessionFactory.openSession();
		session.beginTransaction();

		List<ProductThumb> ls = null;

		try {
		TypedQuery<ProductThumb> query = session
				.createQuery("SELECT new com.selranix.shop.repository.address.inf.ProductThumb( p.id,p.name,p.sold_price,p.description,p.imageUrl,p.money) "
						+ " FROM Product p WHERE p.publicity = :publicity  AND p.user.username = :username " + " AND ((p.expired = -1) OR (p.expired > :expired)) "
						+ " AND p.buy > (p.sale + p.error + p.lostgoods + p.returnproduct ) " + QueryConstant.productOrderBy.get(argument))
				.setParameter("publicity", true).setParameter("expired", System.currentTimeMillis())
				.setParameter("username", username);

		query.setFirstResult(offset * limit);
		query.setMaxResults(limit);
		ls = query.getResultList();

		// A failed commit is only printed; the rows already read are still returned, and the
		// finally closes the session in either case.
		try {
			session.getTransaction().commit();
		} catch (Exception exc) {
			exc.printStackTrace();
		}
		} finally {
			session.close();
		}
		return ls;
	}

}
