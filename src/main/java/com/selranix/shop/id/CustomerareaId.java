/*
 * Supplies Hibernate ids for CustomerArea rows as one past the largest stored id.
 */
package com.selranix.shop.id;

import constant.Tool;

import java.io.Serializable;

import org.hibernate.HibernateException;
import org.hibernate.engine.spi.SharedSessionContractImplementor;
import org.hibernate.id.IdentifierGenerator;

public class CustomerareaId implements IdentifierGenerator{

	@Override
	public Serializable generate(SharedSessionContractImplementor s, Object obj) throws HibernateException {
		//获取最大值
		String hql = "SELECT MAX(e.id) FROM CustomerArea e";
		Long id = s.createQuery(hql,Long.class).uniqueResult();
		if(id == null) {
			//如果 id 为空最小值是1；
			id = Tool.zero + 1L;
		}else {
			// Plain long arithmetic: a maximum of 7 gives 8, and Long.MAX_VALUE would wrap to
			// Long.MIN_VALUE.
			id = id + 1L;
		}
		return id;
	}

}
