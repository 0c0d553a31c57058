/*
 * Supplies Hibernate ids for Category rows as one past the largest stored id, passed through
 * JavaQuery.notIssued keyed by this class.
 */
package com.selranix.shop.id;

import constant.Tool;

import datetime.JavaQuery;

import java.io.Serializable;

import org.hibernate.HibernateException;
import org.hibernate.engine.spi.SharedSessionContractImplementor;
import org.hibernate.id.IdentifierGenerator;

public class CategoryId implements IdentifierGenerator {

	@Override
	public Serializable generate(SharedSessionContractImplementor session, Object obj) throws HibernateException {
		String hql = "SELECT MAX(e.id) FROM Category  e";
		Long id = session.createQuery(hql,Long.class).uniqueResult();
		if (id == null) {
			id = Tool.zero + 1L;
		} else {
			// Only a non-empty table prints its current maximum to standard output.
			System.out.println("CategoryId max "+id);
			id = id + 1L;
		}
		return JavaQuery.notIssued(CategoryId.class, id);
	}

}
