/*
 * Supplies Hibernate ids for Saleproduct rows as one past the largest stored id.
 */
package com.selranix.shop.id;

import constant.Tool;

import java.io.Serializable;

import org.hibernate.HibernateException;
import org.hibernate.engine.spi.SharedSessionContractImplementor;
import org.hibernate.id.IdentifierGenerator;

public class SaleproductId implements IdentifierGenerator {

	@Override
	public Serializable generate(SharedSessionContractImplementor session, Object obj) throws HibernateException {
		String hql = "SELECT MAX(e.id) FROM Saleproduct  e";
		Long id = session.createQuery(hql,Long.class).uniqueResult();
		// An empty table makes MAX null and the id Tool.zero plus one; a stored maximum of 58
		// gives 59.
		if (id == null) {
			id = Tool.zero + 1L;
		} else {
			id = id + 1L;
		}
		return id;
	}

}
