/*
 * Hibernate id generator for Product rows. It takes the largest stored id plus one and returns
 * GenerateCode.proCode of that number as the identifier.
 */
package com.selranix.shop.code;

import constant.GenerateCode;

import java.io.Serializable;

import org.hibernate.HibernateException;
import org.hibernate.engine.spi.SharedSessionContractImplementor;
import org.hibernate.id.IdentifierGenerator;

public class ProductId implements IdentifierGenerator {

    @Override
    public Serializable generate(SharedSessionContractImplementor session, Object obj) throws HibernateException {
        String query = "SELECT MAX(e.id) FROM Product e";
        Long max = session.createQuery(query, Long.class).uniqueResult();
        System.out.println("max==" + max);
        // With no rows, MAX is null and is treated as 0, so the first number is 1. A stored
        // maximum of 41 yields 42.
        if (max == null) {
            max = new Long(0);
        }
        max = max + 1;

        return GenerateCode.proCode(max);
    }
}
