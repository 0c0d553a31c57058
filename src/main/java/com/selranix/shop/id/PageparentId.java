/*
 * Supplies Hibernate ids for PageParent rows from the largest id already stored.
 */
package com.selranix.shop.id;

import constant.Tool;

import datetime.JavaQuery;

import java.io.Serializable;

import org.hibernate.HibernateException;
import org.hibernate.engine.spi.SharedSessionContractImplementor;
import org.hibernate.id.IdentifierGenerator;

/**
 * 页面父级主键
 *
 */
public class PageparentId implements IdentifierGenerator {
    @Override
    public Serializable generate(SharedSessionContractImplementor session, Object obj) throws HibernateException {
        Long id = session.createQuery("SELECT MAX(e.id) FROM PageParent  e", Long.class).uniqueResult();
        // An empty table gives a null maximum and the id Tool.one; otherwise whatever
        // JavaQuery.addOne returns for the maximum is the new id.
        if (id == null) {
            return Tool.one;
        } else {
            return JavaQuery.addOne(id);
        }
    }
}
