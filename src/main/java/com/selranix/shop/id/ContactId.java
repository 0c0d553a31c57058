/*
 * Supplies Hibernate ids for Contact rows: the largest stored id is read, a candidate is derived
 * from it, and JavaQuery.notIssued, given this class, produces the returned id.
 */
package com.selranix.shop.id;

import constant.Tool;

import datetime.JavaQuery;

import java.io.Serializable;

import org.hibernate.HibernateException;
import org.hibernate.engine.spi.SharedSessionContractImplementor;
import org.hibernate.id.IdentifierGenerator;

/**
 * "通讯录"主键
 *
 */
public class ContactId implements IdentifierGenerator {
    @Override
    public Serializable generate(SharedSessionContractImplementor s, Object obj) throws HibernateException {
        // 获取现有的最大ID
        Long max_id = s.createQuery("SELECT MAX(e.id) FROM Contact  e", Long.class).uniqueResult();
        // With no rows MAX yields null, so the candidate is Tool.one instead of JavaQuery.addOne
        // applied to a maximum.
        if (max_id == null) {
            // 如果查出来的最大ID为null,则将最大ID置为1
            return JavaQuery.notIssued(ContactId.class, Tool.one);
        } else {
            // 如果查出来的最大ID不为null,则将原最大ID+1赋值给最大ID并返回
            return JavaQuery.notIssued(ContactId.class, JavaQuery.addOne(max_id));
        }
    }
}
