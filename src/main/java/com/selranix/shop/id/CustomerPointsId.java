/*
 * Supplies Hibernate ids for CustomerPoints rows from the largest stored id.
 */
package com.selranix.shop.id;

import constant.Tool;

import datetime.JavaQuery;

import java.io.Serializable;

import org.hibernate.HibernateException;
import org.hibernate.engine.spi.SharedSessionContractImplementor;
import org.hibernate.id.IdentifierGenerator;

public class CustomerPointsId implements IdentifierGenerator {

    @Override
    public Serializable generate(SharedSessionContractImplementor session, Object obj) throws HibernateException {
        Long id = session.createQuery("SELECT MAX(e.id) FROM CustomerPoints e", Long.class).uniqueResult();
        // An empty table gives a null maximum and the id Tool.one; otherwise JavaQuery.addOne
        // applied to the maximum is returned.
        if (id == null) {
            return Tool.one;
        } else {
            return JavaQuery.addOne(id);
        }
    }
}
