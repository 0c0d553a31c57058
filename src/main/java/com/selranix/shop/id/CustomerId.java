/*
 * Supplies Hibernate ids for Customer rows as one past the largest stored id.
 */
package com.selranix.shop.id;

import constant.Tool;

import java.io.Serializable;

import org.hibernate.HibernateException;
import org.hibernate.engine.spi.SharedSessionContractImplementor;
import org.hibernate.id.IdentifierGenerator;

/**
 * 顾客主键
 *
 */
public class CustomerId implements IdentifierGenerator {
    @Override
    public Serializable generate(SharedSessionContractImplementor s, Object obj) throws HibernateException {
        // 获取现有的最大ID
        String hql = "SELECT MAX(e.id) FROM Customer e";
        Long max_id = s.createQuery(hql, Long.class).uniqueResult();
        // MAX over no rows is null, so the id becomes Tool.zero plus one.
        if (max_id == null) {
            // 如果查出来的最大ID为null,则将最大ID置为1
            max_id = Tool.zero + 1L;
        } else {
            // 如果查出来的最大ID不为null,则将原最大ID+1赋值给最大ID并返回
            max_id = max_id + 1L;
        }
        // The boxed Long is returned directly as the Serializable id; a stored maximum of 99
        // yields 100.
        return max_id;
    }
}
