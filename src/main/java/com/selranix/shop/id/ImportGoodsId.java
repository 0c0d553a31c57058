/*
 * Supplies Hibernate ids for ImportGoods rows as one past the largest stored id.
 */
package com.selranix.shop.id;

import constant.Tool;

import java.io.Serializable;

import org.hibernate.HibernateException;
import org.hibernate.engine.spi.SharedSessionContractImplementor;
import org.hibernate.id.IdentifierGenerator;

/**
 * 采購清單主键
 *
 */
public class ImportGoodsId implements IdentifierGenerator {
    @Override
    public Serializable generate(SharedSessionContractImplementor session, Object obj) throws HibernateException {
        String hql = "SELECT MAX(e.id) FROM ImportGoods  e";
        // The aggregate always comes back as a single row, read with uniqueResult; over no rows
        // its value is null, which is handled next.
        Long id = session.createQuery(hql,Long.class).uniqueResult();
        if (id == null) {
            id = Tool.zero + 1L;
        } else {
            // A maximum of 250 yields 251.
            id = id + 1L;
        }
        return id;
    }

}
