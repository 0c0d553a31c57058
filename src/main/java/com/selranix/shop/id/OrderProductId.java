/*
 * Supplies Hibernate ids for OrderProduct rows as one past the largest stored id.
 */
package com.selranix.shop.id;

import constant.Tool;

import java.io.Serializable;

import org.hibernate.HibernateException;
import org.hibernate.engine.spi.SharedSessionContractImplementor;
import org.hibernate.id.IdentifierGenerator;

public class OrderProductId implements IdentifierGenerator {

	@Override
	public Serializable generate(SharedSessionContractImplementor session, Object obj) throws HibernateException {
		String hql = "SELECT MAX(e.id) FROM OrderProduct  e";
		Long id = session.createQuery(hql,Long.class).uniqueResult();
		// A null from MAX means no rows, so the id is Tool.zero plus one; otherwise, for example,
		// 17 becomes 18.
		if (id == null) {
			id = Tool.zero + 1L;
		} else {
			id = id + 1L;
		}
		return id;
	}

}
