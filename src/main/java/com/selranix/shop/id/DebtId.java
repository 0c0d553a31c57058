/*
 * Supplies Hibernate ids for Debt rows from the largest id stored so far.
 */
package com.selranix.shop.id;

import constant.Tool;

import datetime.JavaQuery;

import java.io.Serializable;

import org.hibernate.HibernateException;
import org.hibernate.engine.spi.SharedSessionContractImplementor;
import org.hibernate.id.IdentifierGenerator;

/**
 * 欠款记录主键
 *
 */
public class DebtId implements IdentifierGenerator {
    @Override
    public Serializable generate(SharedSessionContractImplementor s, Object obj) throws HibernateException {
        Long max_id = s.createQuery("SELECT MAX(e.id) FROM Debt  e", Long.class).uniqueResult();
        // No rows make MAX null, so Tool.one is returned; else JavaQuery.addOne derives the id
        // from the stored maximum.
        if (max_id == null) {
            return Tool.one;
        } else {
            return JavaQuery.addOne(max_id);
        }
    }
}
