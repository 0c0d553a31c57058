/*
 * Supplies Hibernate ids for Buyproduct rows as one past the largest stored id, with the result
 * passed through JavaQuery.notIssued.
 */
package com.selranix.shop.id;

import constant.Tool;

import datetime.JavaQuery;

import java.io.Serializable;

import org.hibernate.HibernateException;
import org.hibernate.engine.spi.SharedSessionContractImplementor;
import org.hibernate.id.IdentifierGenerator;

public class BuyproductId implements IdentifierGenerator{
	
	@Override
	public Serializable generate(SharedSessionContractImplementor session, Object obj) throws HibernateException {
		String hql = "SELECT MAX(e.id) FROM Buyproduct  e";
		Long id = session.createQuery(hql,Long.class).uniqueResult();
		if (id == null) {
			// MAX over no rows is null, so the candidate is Tool.zero plus one.
			id = Tool.zero + 1L;
		} else {
			// A stored maximum of 41 gives the candidate 42.
			id = id + 1L;
		}
		return JavaQuery.notIssued(BuyproductId.class, id);
	}

}
