/*
 * Supplies Hibernate ids for OnlineStore rows from the largest stored id.
 */
package com.selranix.shop.id;

import constant.Tool;

import datetime.JavaQuery;

import java.io.Serializable;

import org.hibernate.HibernateException;
import org.hibernate.engine.spi.SharedSessionContractImplementor;
import org.hibernate.id.IdentifierGenerator;

/**
 * 在线商店主键
 *
 */
public class OnlinestoreId implements IdentifierGenerator {
    @Override
    public Serializable generate(SharedSessionContractImplementor session, Object obj) throws HibernateException {
        Long id = session.createQuery("SELECT MAX(e.id) FROM OnlineStore e", Long.class).uniqueResult();
        // A null maximum means no stores are stored yet and gives Tool.one; otherwise whatever
        // JavaQuery.addOne computes from the maximum is returned without further processing.
        if (id == null) {
            return Tool.one;
        } else {
            return JavaQuery.addOne(id);
        }
    }
}
