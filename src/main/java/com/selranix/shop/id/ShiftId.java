/*
 * Supplies Hibernate ids for Shift rows as one past the largest stored id.
 */
package com.selranix.shop.id;

import constant.Tool;

import java.io.Serializable;

import org.hibernate.HibernateException;
import org.hibernate.engine.spi.SharedSessionContractImplementor;
import org.hibernate.id.IdentifierGenerator;

/**
 * 班次主键
 *
 */
public class ShiftId implements IdentifierGenerator {
    @Override
    public Serializable generate(SharedSessionContractImplementor session, Object obj) throws HibernateException {
        String hql = "SELECT MAX(e.id) FROM Shift e";
        // The query is typed to Long and read with uniqueResult, giving the maximum or null when
        // no Shift rows exist.
        Long id = session.createQuery(hql,Long.class).uniqueResult();
        if (id == null) {
            id = Tool.zero + 1L;
        } else {
            // A maximum of 3 gives 4.
            id = id + 1L;
        }
        return id;
    }
}
