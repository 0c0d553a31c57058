/*
 * Supplies Hibernate ids for Producer rows as one past the largest stored id.
 */
package com.selranix.shop.id;

import constant.Tool;

import java.io.Serializable;

import org.hibernate.HibernateException;
import org.hibernate.engine.spi.SharedSessionContractImplementor;
import org.hibernate.id.IdentifierGenerator;

public class ProducerId implements IdentifierGenerator {

	@Override
	public Serializable generate(SharedSessionContractImplementor session, Object obj) throws HibernateException {
		String hql = "SELECT MAX(e.id) FROM Producer  e";
		Long id = session.createQuery(hql,Long.class).uniqueResult();
		// A null maximum, meaning no rows, gives Tool.zero plus one; a maximum of 9 gives 10.
		if (id == null) {
			id = Tool.zero + 1L;
		} else {
			id = id + 1L;
		}
		return id;
	}

}
