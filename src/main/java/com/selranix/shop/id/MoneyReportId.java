/*
 * Supplies Hibernate ids for MoneyReport rows as one past the largest stored id.
 */
package com.selranix.shop.id;

import constant.Tool;

import java.io.Serializable;

import org.hibernate.HibernateException;
import org.hibernate.engine.spi.SharedSessionContractImplementor;
import org.hibernate.id.IdentifierGenerator;

public class MoneyReportId implements IdentifierGenerator {

	@Override
	public Serializable generate(SharedSessionContractImplementor session, Object obj)
			throws HibernateException {
		String hql = "SELECT MAX(e.id) FROM MoneyReport  e";
		Long id = session.createQuery(hql,Long.class).uniqueResult();
		// With no rows MAX is null and the id becomes Tool.zero plus one; otherwise a maximum of
		// 30 becomes 31.
		if (id == null) {
			id = Tool.zero + 1L;
		} else {
			id = id + 1L;
		}
		return id;
	}

}
