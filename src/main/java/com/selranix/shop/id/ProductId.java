/*
 * Supplies Hibernate ids for Product rows as one past the largest stored id.
 */
package com.selranix.shop.id;

import constant.Tool;

import java.io.Serializable;

import org.hibernate.HibernateException;
import org.hibernate.engine.spi.SharedSessionContractImplementor;
import org.hibernate.id.IdentifierGenerator;

public class ProductId implements IdentifierGenerator {

	@Override
	public Serializable generate(SharedSessionContractImplementor session, Object obj) throws HibernateException {
		String hql = "SELECT MAX(e.id) FROM Product e";
		Long id = session.createQuery(hql,Long.class).uniqueResult();

		// Prints the maximum to standard output before the null check, so an empty table prints
		// the text null; then the id is Tool.zero plus one, or the maximum plus one.
		System.out.println("ProductId max=="+id);
		if (id == null) {
			id = Tool.zero + 1L;
		} else {
			id = id + 1L;
		}
		return id;
	}

}
