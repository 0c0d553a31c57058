/*
 * Supplies Hibernate ids for Employee rows as one past the largest stored id.
 */
package com.selranix.shop.id;

import constant.Tool;

import java.io.Serializable;

import org.hibernate.HibernateException;
import org.hibernate.engine.spi.SharedSessionContractImplementor;
import org.hibernate.id.IdentifierGenerator;

/**
 * 员工主键
 *
 */
public class EmployeeId implements IdentifierGenerator {
    @Override
    public Serializable generate(SharedSessionContractImplementor session, Object obj) throws HibernateException {
        String hql = "SELECT MAX(e.id) FROM Employee  e";
        Long id = session.createQuery(hql,Long.class).uniqueResult();
        if (id == null) {
            // An empty table makes MAX null, so the first id is Tool.zero plus one.
            id = Tool.zero + 1L;
        } else {
            // Otherwise the maximum is bumped, so 12 gives 13.
            id = id + 1L;
        }
        return id;
    }

}
