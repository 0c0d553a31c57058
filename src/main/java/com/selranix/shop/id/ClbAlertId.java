/*
 * Supplies Hibernate ids for ClbAlert rows from the largest id already stored in the session's
 * database.
 */
package com.selranix.shop.id;

import constant.Tool;

import datetime.JavaQuery;

import java.io.Serializable;

import org.hibernate.HibernateException;
import org.hibernate.engine.spi.SharedSessionContractImplementor;
import org.hibernate.id.IdentifierGenerator;

/**
 * 闹钟主键
 *
 */
public class ClbAlertId implements IdentifierGenerator {
    @Override
    public Serializable generate(SharedSessionContractImplementor s, Object obj) throws HibernateException {
        // 获取现有的最大ID
        Long max_id = s.createQuery("SELECT MAX(e.id) FROM ClbAlert e", Long.class).uniqueResult();
        // A null maximum means the table is empty, so Tool.one is used; otherwise the value
        // JavaQuery.addOne returns for the maximum becomes the id.
        if (max_id == null) {
            // 如果查出来的最大ID为null,则将最大ID置为1
            return Tool.one;
        } else {
            // 如果查出来的最大ID不为null,则将原最大ID+1赋值给最大ID并返回
            return JavaQuery.addOne(max_id);
        }
    }
}
