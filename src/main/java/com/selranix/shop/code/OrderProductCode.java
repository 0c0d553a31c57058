/*
 * Hibernate id generator for OrderProduct rows. It reads the highest stored id, adds one, and
 * passes that number to GenerateCode.OrderCode, whose result becomes the new entity's identifier.
 */
package com.selranix.shop.code;

import constant.GenerateCode;
import constant.Tool;

import java.io.Serializable;

import org.hibernate.HibernateException;
import org.hibernate.engine.spi.SharedSessionContractImplementor;
import org.hibernate.id.IdentifierGenerator;

public class OrderProductCode implements IdentifierGenerator {

    @Override
    public Serializable generate(SharedSessionContractImplementor session, Object obj) throws HibernateException {
        String query = "SELECT MAX(e.id) FROM OrderProduct  e";
        Long max = session.createQuery(query, Long.class).uniqueResult();
        // An empty table gives a null MAX, so numbering starts at Tool.zero plus one.
        if (max == null) {
            max = Tool.zero + 1L;
        } else {
            max = max + 1;
        }

        return GenerateCode.OrderCode(max);
    }
}
