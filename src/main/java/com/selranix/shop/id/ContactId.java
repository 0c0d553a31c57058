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
    private static Long lastIssuedId;
    /**
     * The typed query requires Contact ids to be Long values; MAX returns exactly one row.
     */
    @Override
    public Serializable generate(SharedSessionContractImplementor s, Object obj) throws HibernateException {
        synchronized (ContactId.class) {
            // 获取现有的最大ID
            Long max_id = s.createQuery("SELECT MAX(e.id) FROM Contact  e", Long.class).uniqueResult();
            if (lastIssuedId != null && (max_id == null || max_id < lastIssuedId)) {
                max_id = lastIssuedId;
            }
            lastIssuedId = max_id == null ? 1L : max_id + 1;
            // Null here means the table is empty and no id has been issued yet.
            if (max_id == null) {
                // 如果查出来的最大ID为null,则将最大ID置为1
                return Tool.one;
            } else {
                // 如果查出来的最大ID不为null,则将原最大ID+1赋值给最大ID并返回
                return JavaQuery.addOne(max_id);
            }
        }
    }
}
