/*
 * Supplies Hibernate ids for bills, building each one from the largest stored id and passing it
 * through JavaQuery.notIssued.
 */
package com.selranix.shop.id;

import constant.Tool;

import datetime.JavaQuery;

import java.io.Serializable;

import org.hibernate.HibernateException;
import org.hibernate.engine.spi.SharedSessionContractImplementor;
import org.hibernate.id.IdentifierGenerator;

/**
 * 账单主键
 *
 */
public class BillId implements IdentifierGenerator {
    @Override
    public Serializable generate(SharedSessionContractImplementor session, Object obj) throws HibernateException {
        // The HQL text comes from JavaQuery.maxBillId(); it must yield one Long value, since the
        // query is typed to Long and read with uniqueResult.
        Long id = session.createQuery(JavaQuery.maxBillId(), Long.class).uniqueResult();
        if (id == null) {
            return JavaQuery.notIssued(BillId.class, Tool.one);
        } else {
            return JavaQuery.notIssued(BillId.class, JavaQuery.addOne(id));
        }
    }
}
