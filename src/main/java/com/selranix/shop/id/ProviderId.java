/*
 * Supplies Hibernate ids for Provider rows as one past the largest stored id.
 */
package com.selranix.shop.id;

import constant.Tool;

import java.io.Serializable;

import org.hibernate.HibernateException;
import org.hibernate.engine.spi.SharedSessionContractImplementor;
import org.hibernate.id.IdentifierGenerator;

public class ProviderId implements IdentifierGenerator{

	@Override
	public Serializable generate(SharedSessionContractImplementor session, Object obj) throws HibernateException {
		String hql = "SELECT MAX(e.id) FROM Provider  e";
		Long id = session.createQuery(hql,Long.class).uniqueResult();
		// MAX over no rows yields null, so the first id is Tool.zero plus one; otherwise 3 becomes
		// 4.
		if (id == null) {
			id = Tool.zero + 1L;
		} else {
			id = id + 1L;
		}
		return id;
	}

}
