/*
 * Supplies Hibernate ids for ShippingUnit rows as one past the largest stored id.
 */
package com.selranix.shop.id;

import constant.Tool;

import java.io.Serializable;

import org.hibernate.HibernateException;
import org.hibernate.engine.spi.SharedSessionContractImplementor;
import org.hibernate.id.IdentifierGenerator;

public class ShippingUnitId implements IdentifierGenerator{

	@Override
	public Serializable generate(SharedSessionContractImplementor session, Object obj) throws HibernateException {
		//获取到id；
		String hql = "SELECT MAX(e.id) FROM ShippingUnit  e";
		Long id = session.createQuery(hql,Long.class).uniqueResult();
		// With no rows MAX is null, so the id starts at Tool.zero plus one; a maximum of 11 gives
		// 12.
		if (id == null) {
			id = Tool.zero + 1L;
		} else {
			id = id + 1L;
		}
		return id;
	}

}
