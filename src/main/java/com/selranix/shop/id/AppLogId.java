/*
 * Supplies Hibernate ids for AppLog rows by reading the largest stored id and deriving the next
 * one from it; in both branches the candidate goes through JavaQuery.notIssued keyed by this
 * class.
 */
package com.selranix.shop.id;

import constant.Tool;

import datetime.JavaQuery;

import java.io.Serializable;

import org.hibernate.HibernateException;
import org.hibernate.engine.spi.SharedSessionContractImplementor;
import org.hibernate.id.IdentifierGenerator;

/**
 * App日志主键
 *
 */
public class AppLogId implements IdentifierGenerator {
    /**
     * New AppLog ids continue from the largest stored id, never repeating one already issued.
     */
    @Override
    public Serializable generate(SharedSessionContractImplementor s, Object obj) throws HibernateException {
        // 获取现有的最大ID
        Long max_id = s.createQuery("SELECT MAX(e.id) FROM AppLog e", Long.class).uniqueResult();
        // MAX over an empty table yields null, so the first candidate is Tool.one rather than a
        // value derived from a stored id.
        if (max_id == null) {
            // 如果查出来的最大ID为null,则将最大ID置为1
            return JavaQuery.notIssued(AppLogId.class, Tool.one);
        } else {
            // 如果查出来的最大ID不为null,则将原最大ID+1赋值给最大ID并返回
            return JavaQuery.notIssued(AppLogId.class, JavaQuery.addOne(max_id));
        }
    }
}
